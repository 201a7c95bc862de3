/*
 * Asks the remote data source's config source to send a password reset email. The success callback
 * and the AuthError failure callback go through unchanged.
 */
package com.telsatec.isitvegan.presentation.login.data;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.data.auth.FirebaseAuthRepository.AuthError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SendResetPassword {
    private final DataSourceProvider repository;

    public SendResetPassword(DataSourceProvider repository) {
        super();
        this.repository = repository;
    }

    public final void sendPasswordResetEmail(String email, Function0<Unit> successCallback,
            Function1<? super AuthError, Unit> failureCallback) {
        this.repository.getRemote().getConfigSource().sendPasswordReset(email, successCallback, failureCallback);
    }
}
