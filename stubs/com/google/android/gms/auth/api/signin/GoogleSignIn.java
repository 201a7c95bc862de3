// Stand-in for Google Sign-In (play-services-auth, not served here): no Google account picker is
// available, so the sign-in result intent is made with resultIntentFor(email), which issues an
// id token that the Firebase Authentication stand-in accepts.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import standin.GoogleIdTokens;

public final class GoogleSignIn {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SERVER_CLIENT_ID = "standin.signin.serverClientId";
    static final String EXTRA_REQUEST_EMAIL = "standin.signin.requestEmail";
    private static final String EXTRA_EMAIL = "standin.signin.email";
    private static final String EXTRA_ID_TOKEN = "standin.signin.idToken";
    /** Status code the sign-in service reports when the user backed out of the picker. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        if (context == null || options == null) {
            throw new NullPointerException("context and options are required");
        }
        return new GoogleSignInClient(context, options);
    }

    /**
     * Reads the account out of a sign-in result. A missing intent is an internal error; an intent
     * without an account means the sign-in was cancelled. The task is already complete.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR)));
        }
        // Only the plain email and id-token extras are read, and an intent lacking the email
        // counts as cancelled. The real library reads a parcelled account and status from the
        // intent.
        String email = data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(email, data.getStringExtra(EXTRA_ID_TOKEN)));
    }

    /** Stand-in helper: the result intent of a sign-in with the Google account of this email. */
    public static Intent resultIntentFor(String email) {
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("email must not be empty");
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_EMAIL, email);
        data.putExtra(EXTRA_ID_TOKEN, GoogleIdTokens.issue(email));
        return data;
    }
}
