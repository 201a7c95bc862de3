/*
 * Builds the Intent that starts Google sign-in. It uses default sign-in options plus an ID token
 * request and the account email. A new GoogleSignInClient is created on every call.
 */
package com.telsatec.isitvegan.presentation.login.data;

import android.content.Context;
import android.content.Intent;

import com.telsatec.isitvegan.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GetGoogleSignInIntent {
    private final Context context;

    public GetGoogleSignInIntent(Context context) {
        super();
        this.context = context;
    }

    public final Intent createGoogleSignInIntent() {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // The ID token is requested for the web client id read from string resources.
        builder.requestIdToken(this.context.getString(R.string.default_web_client_id));
        builder.requestEmail();
        GoogleSignInOptions options = builder.build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this.context, options);
        Intent intent = googleSignInClient.getSignInIntent();
        return intent;
    }
}
