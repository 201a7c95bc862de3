// Stand-in for Firebase Authentication (not served here): a Google credential holding the tokens
// that Google Sign-In handed out.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {

    private final String idToken;
    private final String accessToken;

    GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }

    @Override
    public String getProvider() {
        return GoogleAuthProvider.PROVIDER_ID;
    }

    String getIdToken() {
        return idToken;
    }

    String getAccessToken() {
        return accessToken;
    }
}
