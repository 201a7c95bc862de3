package com.telsatec.isitvegan.data.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.c_2;
import com.google.firebase.auth.j_2;
import com.google.firebase.auth.m;
import com.google.firebase.auth.p;

import e.b.b.b.j.d_2;
import e.b.b.b.j.e_2;

import h.r;
import h.y.c.a;
import h.y.c.l_2;
import h.y.d.i_2;

/**
 * Firebase Authentication implementation of [AuthRepository].
 * Works with email/password and Google Sign In credentials.
 */
public final class FirebaseAuthRepository implements AuthRepository {

    /**
     * Error categories passed to the email and password callbacks; the Google sign-in path reports
     * a string instead.
     */
    private final FirebaseAuth auth;

    public enum AuthError {
        USER_EXIST,
        WRONG_EMAIL,
        WRONG_PASSWORD,
        NO_CONNECTION
    }

    public FirebaseAuthRepository() {
        final FirebaseAuth instance = FirebaseAuth.getInstance();
        i_2.d(instance, "FirebaseAuth.getInstance()");
        auth = instance;
    }

    @Override
    public p getCurrentUser() {
        return auth.f();
    }

    @Override
    public void register(final String name,
                         String email,
                         String password,
                         final a<r> successCallback,
                         final l_2<? super AuthError, r> failureCallback) {
        i_2.e(name, "name");
        i_2.e(email, "email");
        i_2.e(password, "password");
        i_2.e(successCallback, "successCallback");
        i_2.e(failureCallback, "failureCallback");
        e.b.b.b.j.i_2 authResult = auth.d(email, password);
        authResult.b(new d_2<Object>() {
            @Override
            public final void a(e.b.b.b.j.i_2<Object> task) {
                i_2.e(task, "task");
                // Only success is handled here; a failed task reaches the caller only through the
                // failure handler attached below, so an error is reported once.
                if (task.p()) {

                    p user = auth.f();
                    UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                            .setDisplayName(name)
                            .build();
                    i_2.d(profileUpdates, "UserProfileChangeRequest\u2026DisplayName(name).build()");
                    // The profile update is requested but not awaited, and a null user skips it;
                    // the success callback fires either way, so the display name may not be set
                    // yet when it runs.
                    if (user != null) {
                        user.Z1(profileUpdates);
                    }
                    successCallback.invoke();
                }
            }
        });
        authResult.d(new e_2() {
            @Override
            public final void b(Exception e) {
                i_2.e(e, "it");
                failureCallback.d(mapError(FirebaseAuthRepository.this, e));
            }
        });
    }

    @Override
    public void sendPasswordReset(String email,
                                  final a<r> successCallback,
                                  final l_2<? super AuthError, r> failureCallback) {
        i_2.e(email, "email");
        i_2.e(successCallback, "successCallback");
        i_2.e(failureCallback, "failureCallback");
        e.b.b.b.j.i_2 resetTask = auth.h(email);
        resetTask.b(new d_2<Void>() {
            @Override
            public final void a(e.b.b.b.j.i_2<Void> task) {
                i_2.e(task, "it");
                // A failed reset request reaches the caller only through the failure handler
                // below.
                if (task.p()) {
                    successCallback.invoke();
                }
            }
        });
        resetTask.d(new e_2() {
            @Override
            public final void b(Exception e) {
                i_2.e(e, "it");
                failureCallback.d(mapError(FirebaseAuthRepository.this, e));
            }
        });
    }

    @Override
    public void signIn(String email,
                       String password,
                       final a<r> successCallback,
                       final l_2<? super AuthError, r> failureCallback) {
        i_2.e(email, "email");
        i_2.e(password, "password");
        i_2.e(successCallback, "successCallback");
        i_2.e(failureCallback, "failureCallback");
        final e.b.b.b.j.i_2 authResult = auth.l(email, password);
        authResult.b(new d_2<Object>() {
            @Override
            public final void a(e.b.b.b.j.i_2<Object> task) {
                i_2.e(task, "task");
                if (task.p()) {
                    successCallback.invoke();
                }
            }
        });
        authResult.d(new e_2() {
            @Override
            public final void b(Exception e) {
                i_2.e(e, "it");
                failureCallback.d(mapError(FirebaseAuthRepository.this, e));
            }
        });
    }

    @Override
    public void signInWithGoogle(final GoogleSignInAccount acct,
                                 final a<r> successCallback,
                                 final l_2<? super String, r> failureCallback) {
        i_2.e(acct, "acct");
        i_2.e(successCallback, "successCallback");
        i_2.e(failureCallback, "failureCallback");
        // Only the ID token is used; the access token argument is null.
        c_2 credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        i_2.d(credential, "GoogleAuthProvider.getCr\u2026ntial(acct.idToken, null)");
        e.b.b.b.j.i_2 signInResult = auth.k(credential);
        signInResult.b(new d_2<Object>() {
            @Override
            public final void a(e.b.b.b.j.i_2<Object> task) {
                i_2.e(task, "it");
                if (task.p()) {
                    successCallback.invoke();
                } else {
                    // Unlike the other methods, errors here are not mapped to AuthError: the
                    // caller gets the exception's text, or null when the task holds no exception.
                    final l_2 callback = failureCallback;
                    final Exception exception = task.k();
                    callback.d(exception != null ? exception.toString() : null);
                }
            }
        });
    }

    /**
     * Static bridge that lets the listener classes above reach the private mapping.
     */
    public static final AuthError mapError(FirebaseAuthRepository firebaseAuthRepository, Exception e) {
        return firebaseAuthRepository.toAuthError(e);
    }

    /**
     * Maps an authentication exception to an {@link AuthError}.
     */
    private AuthError toAuthError(Exception e) {
        // Checks run in order and the first match wins: m gives USER_EXIST, j_2 gives WRONG_EMAIL,
        // and any exception matching neither becomes NO_CONNECTION.
        Object ofType = e instanceof m ? e : null;
        return (m) ofType != null ? AuthError.USER_EXIST : (
                (ofType = e instanceof j_2 ? e : null) != null ? AuthError.WRONG_EMAIL
                        : (ofType = e instanceof j_2 ? e : null) != null ? AuthError.WRONG_PASSWORD
                        : AuthError.NO_CONNECTION);
    }
}
