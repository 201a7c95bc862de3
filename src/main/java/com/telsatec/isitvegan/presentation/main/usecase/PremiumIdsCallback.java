/*
 * Decides premium status after the id list is fetched, by testing whether the list contains the
 * given user id; a null list counts as not premium.
 */
package com.telsatec.isitvegan.presentation.main.usecase;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class PremiumIdsCallback extends Lambda implements Function1 {
    final Function1<? super Boolean, kotlin.Unit> callback;
    final String userId;

    PremiumIdsCallback(String str, Function1<? super Boolean, kotlin.Unit> function1) {
        super(1);
        this.userId = str;
        this.callback = function1;
    }

    public final void onUserIds(ArrayList<String> userIds) {
        // Membership uses equals. A null userId gives true only if the list itself contains null.
        this.callback.invoke(Boolean.valueOf(userIds != null && CollectionsKt.contains(userIds, this.userId)));
    }

    @Override
    public Object invoke(Object result) {
        onUserIds((ArrayList) result);
        return Unit.INSTANCE;
    }
}
