/*
 * Forwards a Google account, together with the caller's success and failure callbacks, to the
 * config source of the remote data source. The callbacks are passed on unchanged, so their thread
 * and timing depend entirely on that source.
 */
package com.telsatec.isitvegan.presentation.login.data;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FirebaseAuthWithGoogle {
    private final DataSourceProvider repository;

    public FirebaseAuthWithGoogle(DataSourceProvider repository) {
        super();
        this.repository = repository;
    }

    public final void signInWithGoogle(GoogleSignInAccount acct, Function0<Unit> successCallback,
            Function1<? super String, Unit> failureCallback) {
        this.repository.getRemote().getConfigSource().signInWithGoogle(acct, successCallback, failureCallback);
    }
}
