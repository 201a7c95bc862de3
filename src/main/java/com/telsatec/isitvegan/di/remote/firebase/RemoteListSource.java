/*
 * Contract for remote list data: four asynchronous fetches report through success and failure
 * callbacks, and one synchronous flag tells whether the whitelist is enabled.
 */
package com.telsatec.isitvegan.di.remote.firebase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public interface RemoteListSource {

    void fetchWhitelist(Function1<? super List<String>, Unit> onSuccess, Function0<Unit> onFailure);

    boolean isWhitelistEnabled();

    /**
     * Premium users and tags use ArrayList callbacks, while whitelist and blacklist use List.
     */
    void fetchPremiumUsers(Function1<? super ArrayList<String>, Unit> onSuccess, Function0<Unit> onFailure);

    void fetchBlacklist(Function1<? super List<String>, Unit> onSuccess, Function0<Unit> onFailure);

    void fetchNotVeganTags(Function1<? super ArrayList<String>, Unit> onSuccess, Function0<Unit> onFailure);
}
