/*
 * Checks that FirebaseAuthRepository.mapError turns each Firebase sign-in exception into the
 * AuthError that the rest of the app reacts to. The test calls the static mapError once per case,
 * passing a fresh repository and one exception each time.
 */
package com.telsatec.isitvegan.data.auth;

import static org.junit.Assert.assertEquals;

import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.telsatec.isitvegan.data.auth.FirebaseAuthRepository.AuthError;
import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.Test;

public class FirebaseAuthRepositoryTest extends AppTestCase {

    @Test
    public void mapsEachExceptionToItsError() {
        // The repository is built with no arguments and handed to the static mapError by hand; the
        // test shares no other state between the cases.
        FirebaseAuthRepository repository = new FirebaseAuthRepository();
        assertEquals(AuthError.USER_EXIST, FirebaseAuthRepository.mapError(repository,
                new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "in use")));
        assertEquals(AuthError.WRONG_EMAIL, FirebaseAuthRepository.mapError(repository,
                new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "no user")));
        assertEquals(AuthError.WRONG_PASSWORD, FirebaseAuthRepository.mapError(repository,
                new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "wrong")));
        // A weak-password exception maps to the same WRONG_PASSWORD as invalid credentials, so
        // callers cannot tell the two apart.
        assertEquals(AuthError.WRONG_PASSWORD, FirebaseAuthRepository.mapError(repository,
                new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "weak")));
        // Too many requests and any exception outside the Firebase auth types both fall into
        // NO_CONNECTION; the IllegalStateException below shows that fallback.
        assertEquals(AuthError.NO_CONNECTION, FirebaseAuthRepository.mapError(repository,
                new FirebaseTooManyRequestsException("blocked")));
        assertEquals(AuthError.NO_CONNECTION, FirebaseAuthRepository.mapError(repository,
                new IllegalStateException("offline")));
    }
}
