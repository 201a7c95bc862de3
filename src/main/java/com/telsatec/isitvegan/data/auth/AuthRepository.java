package com.telsatec.isitvegan.data.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Data layer contract for authentication operations.
 */
public interface AuthRepository {

    /**
     * Returns the currently authenticated user, or null if none.
     */
    FirebaseUser getCurrentUser();

    /**
     * Registers a new user with email and password and sets the display name.
     */
    void register(String name, String email, String password, Function0<Unit> onSuccess, Function1<? super FirebaseAuthRepository.AuthError, Unit> onError);

    /**
     * Sends a password reset email to the given address.
     */
    void sendPasswordReset(String email, Function0<Unit> onSuccess, Function1<? super FirebaseAuthRepository.AuthError, Unit> onError);

    /**
     * Signs in with email and password credentials.
     */
    void signIn(String email, String password, Function0<Unit> onSuccess, Function1<? super FirebaseAuthRepository.AuthError, Unit> onError);

    /**
     * Signs in using a Google account obtained from Google Sign In.
     */
    void signInWithGoogle(GoogleSignInAccount acct, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);
}
