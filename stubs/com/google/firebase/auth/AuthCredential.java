// Stand-in for Firebase Authentication (not served here): a credential from an identity provider.
package com.google.firebase.auth;

public abstract class AuthCredential {

    AuthCredential() {
    }

    public abstract String getProvider();
}
