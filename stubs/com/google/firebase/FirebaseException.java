// Stand-in for the Firebase common library (not served here): base class of the Firebase service errors.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
