/*
 * Wraps the shared FirebaseAuth instance so callers can read the current user, register, sign in
 * by email or with a Google account, and send password reset mail, all through plain success and
 * failure callbacks instead of Play Services tasks. Each operation starts a Firebase task and
 * attaches listeners to it. For the email-based calls, a completion listener handles success and a
 * separate failure listener handles errors, which it turns into AuthError values through mapError
 * and toAuthError. Google sign-in instead decides both outcomes in one completion listener and
 * reports failure as the exception's text. Every method rejects null arguments before touching
 * Firebase.
 */
package com.telsatec.isitvegan.data.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Firebase Authentication implementation of [AuthRepository].
 * Works with email/password and Google Sign In credentials.
 */
public final class FirebaseAuthRepository implements AuthRepository {

    /**
     * Obtained once in the constructor and used by every call, so getCurrentUser reflects sign-ins
     * made through this repository.
     */
    private final FirebaseAuth auth;

    /**
     * Failure kinds handed to the error callbacks of register, sendPasswordReset and signIn;
     * signInWithGoogle reports a string instead and does not use them.
     */
    public enum AuthError {
        USER_EXIST,
        WRONG_EMAIL,
        WRONG_PASSWORD,
        NO_CONNECTION
    }

    public FirebaseAuthRepository() {
        final FirebaseAuth instance = FirebaseAuth.getInstance();
        // Throws if the Firebase entry point returned null, so later calls can use auth without
        // null checks.
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAuth.getInstance()");
        auth = instance;
    }

    @Override
    public FirebaseUser getCurrentUser() {
        return auth.getCurrentUser();
    }

    @Override
    public void register(final String name,
                         String email,
                         String password,
                         final Function0<Unit> successCallback,
                         final Function1<? super AuthError, Unit> failureCallback) {
        // Each check throws before any Firebase call, so a null argument never starts a
        // registration.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(successCallback, "successCallback");
        Intrinsics.checkNotNullParameter(failureCallback, "failureCallback");
        Task authResult = auth.createUserWithEmailAndPassword(email, password);
        authResult.addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public final void onComplete(Task<Object> task) {
                Intrinsics.checkNotNullParameter(task, "task");
                // A failed task skips this branch because the failure listener below reports it,
                // so a failure is not reported twice.
                if (task.isSuccessful()) {

                    // A successful create signs the new account in, so the current user here is
                    // the one just registered.
                    FirebaseUser user = auth.getCurrentUser();
                    UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                            .setDisplayName(name)
                            .build();
                    Intrinsics.checkNotNullExpressionValue(profileUpdates, "UserProfileChangeRequest\u2026DisplayName(name).build()");
                    if (user != null) {
                        // The profile update is started but its task is not awaited, so
                        // successCallback runs before the display name is stored; if user is null
                        // the name is never set, yet success is still reported.
                        user.updateProfile(profileUpdates);
                    }
                    successCallback.invoke();
                }
            }
        });
        authResult.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                Intrinsics.checkNotNullParameter(e, "it");
                // Maps the exception to an AuthError; for example, an address already in use
                // arrives as a collision exception and becomes USER_EXIST.
                failureCallback.invoke(mapError(FirebaseAuthRepository.this, e));
            }
        });
    }

    @Override
    public void sendPasswordReset(String email,
                                  final Function0<Unit> successCallback,
                                  final Function1<? super AuthError, Unit> failureCallback) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(successCallback, "successCallback");
        Intrinsics.checkNotNullParameter(failureCallback, "failureCallback");
        Task resetTask = auth.sendPasswordResetEmail(email);
        resetTask.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public final void onComplete(Task<Void> task) {
                Intrinsics.checkNotNullParameter(task, "it");
                if (task.isSuccessful()) {
                    successCallback.invoke();
                }
            }
        });
        resetTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                Intrinsics.checkNotNullParameter(e, "it");
                // Uses the same mapping as register; an exception matching none of the three
                // Firebase types, such as a network error, becomes NO_CONNECTION.
                failureCallback.invoke(mapError(FirebaseAuthRepository.this, e));
            }
        });
    }

    @Override
    public void signIn(String email,
                       String password,
                       final Function0<Unit> successCallback,
                       final Function1<? super AuthError, Unit> failureCallback) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(successCallback, "successCallback");
        Intrinsics.checkNotNullParameter(failureCallback, "failureCallback");
        final Task authResult = auth.signInWithEmailAndPassword(email, password);
        authResult.addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public final void onComplete(Task<Object> task) {
                Intrinsics.checkNotNullParameter(task, "task");
                // Only success is handled here; the failure listener below covers every failed
                // sign-in.
                if (task.isSuccessful()) {
                    successCallback.invoke();
                }
            }
        });
        authResult.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                Intrinsics.checkNotNullParameter(e, "it");
                // A wrong password arrives as invalid credentials and becomes WRONG_PASSWORD,
                // while an unknown or disabled account arrives as an invalid-user exception and
                // becomes WRONG_EMAIL.
                failureCallback.invoke(mapError(FirebaseAuthRepository.this, e));
            }
        });
    }

    @Override
    public void signInWithGoogle(final GoogleSignInAccount acct,
                                 final Function0<Unit> successCallback,
                                 final Function1<? super String, Unit> failureCallback) {
        Intrinsics.checkNotNullParameter(acct, "acct");
        Intrinsics.checkNotNullParameter(successCallback, "successCallback");
        Intrinsics.checkNotNullParameter(failureCallback, "failureCallback");
        // Builds a Firebase credential from the Google ID token alone; the access-token argument
        // is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        Intrinsics.checkNotNullExpressionValue(credential, "GoogleAuthProvider.getCr\u2026ntial(acct.idToken, null)");
        Task signInResult = auth.signInWithCredential(credential);
        signInResult.addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public final void onComplete(Task<Object> task) {
                Intrinsics.checkNotNullParameter(task, "it");
                // Unlike the other methods, success and failure are both decided in this one
                // completion listener, and no failure listener is attached.
                if (task.isSuccessful()) {
                    successCallback.invoke();
                } else {
                    final Exception exception = task.getException();
                    // The error is the exception's toString text rather than an AuthError, and it
                    // is null when the task failed without an exception.
                    failureCallback.invoke(exception != null ? exception.toString() : null);
                }
            }
        });
    }

    /**
     * Static bridge that takes the repository explicitly so the anonymous listener classes can
     * reach the private toAuthError; it adds no logic of its own.
     */
    public static final AuthError mapError(FirebaseAuthRepository firebaseAuthRepository, Exception e) {
        return firebaseAuthRepository.toAuthError(e);
    }

    /**
     * Maps an authentication exception to an {@link AuthError}.
     */
    private AuthError toAuthError(Exception e) {
        // Checks run in order and the first match wins: a collision gives USER_EXIST, an invalid user
        // gives WRONG_EMAIL, invalid credentials give WRONG_PASSWORD, and anything else NO_CONNECTION.
        return e instanceof FirebaseAuthUserCollisionException ? AuthError.USER_EXIST : (
                e instanceof FirebaseAuthInvalidUserException ? AuthError.WRONG_EMAIL
                        : e instanceof FirebaseAuthInvalidCredentialsException ? AuthError.WRONG_PASSWORD
                        : AuthError.NO_CONNECTION);
    }
}
