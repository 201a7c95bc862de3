// Stand-in for Firebase Authentication (not served here): the new password is too short.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {

    public FirebaseAuthWeakPasswordException(String code, String message) {
        super(code, message);
    }
}
