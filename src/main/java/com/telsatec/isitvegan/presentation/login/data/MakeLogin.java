/*
 * Hands an email and password login to the remote data source's config source. It passes the
 * caller's success callback and its AuthError failure callback through unchanged.
 */
package com.telsatec.isitvegan.presentation.login.data;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.data.auth.FirebaseAuthRepository.AuthError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MakeLogin {
    private final DataSourceProvider repository;

    public MakeLogin(DataSourceProvider repository) {
        super();
        this.repository = repository;
    }

    public final void login(String email, String password, Function0<Unit> successCallback,
            Function1<? super AuthError, Unit> failureCallback) {
        this.repository.getRemote().getConfigSource().signIn(email, password, successCallback, failureCallback);
    }
}
