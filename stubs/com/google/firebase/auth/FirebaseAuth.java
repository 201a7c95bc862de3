// Stand-in for Firebase Authentication (not served here): in-memory accounts, email/password and
// Google credential sign-in. Results arrive through gms Tasks, so listeners run on the main thread.
package com.google.firebase.auth;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseTooManyRequestsException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import standin.GoogleIdTokens;

public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int MIN_PASSWORD_LENGTH = 6;
    /** Consecutive wrong passwords after which the account is blocked for a while. */
    private static final int MAX_FAILED_ATTEMPTS = 5;
    private static final long BLOCK_MILLIS = 5 * 60 * 1000L;

    private static FirebaseAuth instance;

    /** Accounts keyed by lower-cased email. */
    private final Map<String, Account> accounts = new HashMap<>();
    /**
     * Kept only in memory, so it is null after a restart. The real SDK restores the last signed-in
     * user.
     */
    private FirebaseUser currentUser;

    static final class Account {
        final String uid;
        final String email;
        String password;
        String displayName;
        int failedAttempts;
        long blockedUntil;

        Account(String email, String password) {
            this.uid = UUID.randomUUID().toString().replace("-", "");
            this.email = email;
            this.password = password;
        }
    }

    private static final class Result implements AuthResult {
        private final FirebaseUser user;

        Result(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }
    }

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Creates the account and signs it in. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        requireNotEmpty(email);
        requireNotEmpty(password);
        if (!EMAIL.matcher(email).matches()) {
            return Tasks.forException(invalidEmail());
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The password must be at least " + MIN_PASSWORD_LENGTH + " characters long."));
        }
        String key = key(email);
        if (accounts.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "Another account already uses this email address."));
        }
        Account account = new Account(key, password);
        accounts.put(key, account);
        return Tasks.forResult(signInAs(account));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        requireNotEmpty(email);
        requireNotEmpty(password);
        if (!EMAIL.matcher(email).matches()) {
            return Tasks.forException(invalidEmail());
        }
        Account account = accounts.get(key(email));
        if (account == null) {
            return Tasks.forException(unknownUser());
        }
        long now = SystemClock.elapsedRealtime();
        // The lockout is this stub's own rule; the real service throttles on its server. For
        // example, the fifth wrong password in a row sets blockedUntil to now + 300000 and resets
        // the count to 0. A sixth try within those five minutes then fails with
        // FirebaseTooManyRequestsException, even with the right password.
        if (account.blockedUntil > now) {
            return Tasks.forException(new FirebaseTooManyRequestsException(
                    "Too many failed sign-in attempts for this account. Try again later."));
        }
        if (account.password == null || !account.password.equals(password)) {
            account.failedAttempts++;
            if (account.failedAttempts >= MAX_FAILED_ATTEMPTS) {
                account.failedAttempts = 0;
                account.blockedUntil = now + BLOCK_MILLIS;
            }
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is wrong, or the account has no password."));
        }
        account.failedAttempts = 0;
        return Tasks.forResult(signInAs(account));
    }

    /**
     * Signs in with a Google credential: the id token must be one Google Sign-In issued. The
     * account of that Google email is used, and created (without password) when missing.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null) {
            throw new NullPointerException("credential");
        }
        String email = null;
        // Only the id token is consulted, so a credential carrying just an access token is
        // rejected here. The real service also accepts Google access tokens.
        if (credential instanceof GoogleAuthCredential) {
            String idToken = ((GoogleAuthCredential) credential).getIdToken();
            email = idToken != null ? GoogleIdTokens.emailFor(idToken) : null;
        }
        if (email == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied credential is malformed or was not issued for this project."));
        }
        String key = key(email);
        Account account = accounts.get(key);
        if (account == null) {
            account = new Account(key, null);
            accounts.put(key, account);
        }
        return Tasks.forResult(signInAs(account));
    }

    /** No mail leaves this stand-in; the request is checked and written to the log. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        requireNotEmpty(email);
        if (!EMAIL.matcher(email).matches()) {
            return Tasks.forException(invalidEmail());
        }
        Account account = accounts.get(key(email));
        if (account == null) {
            return Tasks.forException(unknownUser());
        }
        // Clearing the lockout on a reset request is this stub's own behaviour.
        account.failedAttempts = 0;
        account.blockedUntil = 0;
        Log.i(TAG, "Password reset email sent to " + account.email);
        return Tasks.forResult(null);
    }

    private AuthResult signInAs(Account account) {
        currentUser = new FirebaseUser(account);
        return new Result(currentUser);
    }

    private static String key(String email) {
        return email.toLowerCase(Locale.ROOT);
    }

    private static void requireNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static FirebaseAuthInvalidCredentialsException invalidEmail() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL",
                "The email address is badly formatted.");
    }

    private static FirebaseAuthInvalidUserException unknownUser() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no account for this email address.");
    }
}
