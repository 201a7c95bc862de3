package com.telsatec.isitvegan.data.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.p;

import h.r;
import h.y.c.a;
import h.y.c.l_2;

/**
 * Data layer contract for authentication operations.
 */
public interface AuthRepository {

    /**
     * Returns the currently authenticated user, or null if none.
     */
    p getCurrentUser();

    /**
     * Registers a new user with email and password and sets the display name.
     */
    void register(String name, String mail, String password, a<r> onSuccess, l_2<? super FirebaseAuthRepository.AuthError, r> onError);

    /**
     * Sends a password reset email to the given address.
     */
    void sendPasswordReset(String email, a<r> onSuccess, l_2<? super FirebaseAuthRepository.AuthError, r> onError);

    /**
     * Signs in with email and password credentials.
     */
    void signIn(String mail, String password, a<r> onSuccess, l_2<? super FirebaseAuthRepository.AuthError, r> onError);

    /**
     * Signs in using a Google account obtained from Google Sign In.
     */
    void signInWithGoogle(GoogleSignInAccount acct, a<r> onSuccess, l_2<? super String, r> onError);
}
