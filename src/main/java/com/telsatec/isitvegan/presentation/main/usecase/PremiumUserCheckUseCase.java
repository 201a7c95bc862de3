/*
 * Answers whether a user is premium by fetching the premium id list from the remote list source.
 * PremiumIdsCallback turns success into a membership test, and PremiumCheckFailureCallback turns
 * failure into false. The userId may be null, but the callback may not.
 */
package com.telsatec.isitvegan.presentation.main.usecase;

import com.telsatec.isitvegan.di2.DataSourceProvider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumUserCheckUseCase {
    private final DataSourceProvider repository;

    public PremiumUserCheckUseCase(DataSourceProvider repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    public final void isPremiumUser(String userId, Function1<? super Boolean, kotlin.Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.repository.getRemote().getListSource().fetchPremiumUsers(new PremiumIdsCallback(userId, callback), new PremiumCheckFailureCallback(callback));
    }
}
