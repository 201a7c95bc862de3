// Stand-in for Firebase Authentication (not served here): a view of one in-memory account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final FirebaseAuth.Account account;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
    }

    public String getEmail() {
        return account.email;
    }

    public String getDisplayName() {
        synchronized (account) {
            return account.displayName;
        }
    }

    /** Applies the fields the request sets; fields it leaves out keep their value. */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request == null) {
            throw new NullPointerException("request");
        }
        // The change is applied at once and the task is already complete; the real SDK waits for
        // the server.
        synchronized (account) {
            if (request.isDisplayNameSet()) {
                account.displayName = request.getDisplayName();
            }
        }
        return Tasks.forResult(null);
    }
}
