// Stand-in for the Firebase common library (not served here): raised when the service blocks a
// burst of failed requests.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
