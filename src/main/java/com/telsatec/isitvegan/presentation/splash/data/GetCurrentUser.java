/*
 * Single-call use case for the splash screen. It reads the signed-in user from the remote config
 * source each time it is asked and keeps no state of its own.
 */
package com.telsatec.isitvegan.presentation.splash.data;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.google.firebase.auth.FirebaseUser;

public final class GetCurrentUser {
    private final DataSourceProvider repository;

    public GetCurrentUser(DataSourceProvider repository) {
        super();
        this.repository = repository;
    }

    /**
     * The signed-in user of the remote auth source, or null when nobody is signed in.
     */
    public final FirebaseUser getCurrentUser() {
        return this.repository.getRemote().getConfigSource().getCurrentUser();
    }
}
