/*
 * Backs the login screen. It keeps the typed email and password and re-checks them through
 * CheckLoginInput on every change. It runs email login, Google login and password reset through
 * the injected use cases and turns their callbacks into LiveData values. Every update uses
 * postValue, so the callbacks may arrive on any thread. Errors and the reset success message share
 * errorMessage as string resource ids. The Google flow takes two calls:
 * onGoogleSignInRequested(true) publishes a sign-in Intent for the view, and loginWithGoogle later
 * takes the signed-in account.
 */
package com.telsatec.isitvegan.presentation.login;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.data.AnalyticsLogger;
import com.telsatec.isitvegan.data.auth.FirebaseAuthRepository.AuthError;
import com.telsatec.isitvegan.presentation.login.data.CheckLoginInput;
import com.telsatec.isitvegan.presentation.login.data.FirebaseAuthWithGoogle;
import com.telsatec.isitvegan.presentation.login.data.GetGoogleSignInIntent;
import com.telsatec.isitvegan.presentation.login.data.MakeLogin;
import com.telsatec.isitvegan.presentation.login.data.SendResetPassword;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LoginViewModel extends ViewModel {
    private final FirebaseAuthWithGoogle firebaseAuthWithGoogle;
    private final MakeLogin makeLogin;
    private final SendResetPassword sendResetPassword;
    private final CheckLoginInput checkLoginInput;
    private final GetGoogleSignInIntent getGoogleSignInIntent;
    private final AnalyticsLogger analyticsHelper;
    private final MutableLiveData<Boolean> loginValid;
    private final MutableLiveData<Boolean> resetPasswordSent;
    private final MutableLiveData<Boolean> loggedIn;
    private final MutableLiveData<Boolean> loading;
    /**
     * Holds a string resource id, not text. Besides login and reset errors, it also carries the
     * reset success message.
     */
    private final MutableLiveData<Integer> errorMessage;
    /**
     * Stays without a value until onGoogleSignInRequested(true) posts an Intent.
     */
    private final MutableLiveData<Intent> googleSignInIntent;
    /**
     * Last typed values. They start empty so the check run on a change to either field always gets
     * a non-null partner value.
     */
    private String email;
    private String password;

    public LoginViewModel(FirebaseAuthWithGoogle firebaseAuthWithGoogle, MakeLogin makeLogin, SendResetPassword sendResetPassword,
            CheckLoginInput checkLoginInput, GetGoogleSignInIntent getGoogleSignInIntent, AnalyticsLogger analyticsHelper
    ) {
        this.firebaseAuthWithGoogle = firebaseAuthWithGoogle;
        this.makeLogin = makeLogin;
        this.sendResetPassword = sendResetPassword;
        this.checkLoginInput = checkLoginInput;
        this.getGoogleSignInIntent = getGoogleSignInIntent;
        this.analyticsHelper = analyticsHelper;
        // The Boolean flags start at false, so observers get a defined state at once. errorMessage
        // and googleSignInIntent start with no value and deliver nothing until something is
        // posted.
        loginValid = new MutableLiveData<>(Boolean.FALSE);
        resetPasswordSent = new MutableLiveData<>(Boolean.FALSE);
        loggedIn = new MutableLiveData<>(Boolean.FALSE);
        loading = new MutableLiveData<>(Boolean.FALSE);
        errorMessage = new MutableLiveData<>();
        googleSignInIntent = new MutableLiveData<>();
        email = "";
        password = "";
    }

    public final MutableLiveData<Integer> getErrorMessage() {
        return errorMessage;
    }

    public final MutableLiveData<Intent> getGoogleSignInIntentLiveData() {
        return googleSignInIntent;
    }

    public final MutableLiveData<Boolean> getLoginValid() {
        return loginValid;
    }

    public final MutableLiveData<Boolean> getResetPasswordSent() {
        return resetPasswordSent;
    }

    public final MutableLiveData<Boolean> getLoggedIn() {
        return loggedIn;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final void onEmailChanged(String email) {
        this.email = email;
        // Both fields are checked together, so the result is true only when the pair passes. For
        // example, a good email with no password typed yet is judged by isValidPassword("").
        boolean isValid = this.checkLoginInput.isValidLogin(email, password);
        loginValid.postValue(isValid);
    }

    public final void onPasswordChanged(String password) {
        this.password = password;
        boolean isValid = this.checkLoginInput.isValidLogin(email, password);
        loginValid.postValue(isValid);
    }

    /**
     * With false, only loading is cleared. With true, a new Intent is built on each call and
     * posted for the view to launch.
     */
    public final void onGoogleSignInRequested(boolean requested) {
        if (requested) {
            Intent intent = this.getGoogleSignInIntent.createGoogleSignInIntent();
            googleSignInIntent.postValue(intent);
        } else {
            loading.postValue(false);
        }

    }

    /**
     * loading is set before the request. Only the failure path clears it; the success path posts
     * loggedIn true instead.
     */
    public final void login() {
        loading.postValue(true);
        this.makeLogin.login(this.email, this.password, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Reads the email field when the callback runs, not when login was called.
                analyticsHelper.logLogin(email);
                loggedIn.postValue(true);
                return Unit.INSTANCE;
            }
        }, new Function1<AuthError, Unit>() {
            @Override
            public Unit invoke(AuthError error) {
                loading.postValue(false);
                MutableLiveData<Integer> messageLiveData;
                // WRONG_EMAIL and WRONG_PASSWORD get their own messages. Every other AuthError
                // value falls to the generic message.
                switch (error) {
                    case WRONG_EMAIL:
                        messageLiveData = errorMessage;
                        messageLiveData.postValue(R.string.login_error_wrong_email);
                        break;
                    case WRONG_PASSWORD:
                        messageLiveData = errorMessage;
                        messageLiveData.postValue(R.string.login_error_wrong_password);
                        break;
                    default:
                        errorMessage.postValue(R.string.login_error_generic);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The failure callback's String is ignored and always maps to the generic message.
     */
    public final void loginWithGoogle(GoogleSignInAccount googleSignInAccount) {
        this.firebaseAuthWithGoogle.signInWithGoogle(googleSignInAccount, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Logs the account's own email rather than the email field, which this path never
                // fills.
                analyticsHelper.logGoogleLogin(googleSignInAccount.getEmail());
                loggedIn.postValue(true);
                return Unit.INSTANCE;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String it) {
                loading.postValue(false);
                errorMessage.postValue(R.string.login_error_generic);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Boolean.FALSE.equals turns false into true and true into false. A null current value also
     * yields false.
     */
    public final void toggleResetPasswordSent() {
        MutableLiveData<Boolean> liveData = resetPasswordSent;
        Boolean current = liveData.getValue();
        liveData.postValue(Boolean.FALSE.equals(current));
    }

    /**
     * Uses the email argument rather than the typed field and leaves loading alone. Success is
     * reported as a message through errorMessage.
     */
    public final void resetPassword(String email) {
        this.sendResetPassword.sendPasswordResetEmail(email, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                analyticsHelper.logResetPassword(email);
                errorMessage.postValue(R.string.login_forgot_password_response_success);
                return Unit.INSTANCE;
            }
        }, new Function1<AuthError, Unit>() {
            @Override
            public Unit invoke(AuthError it) {
                errorMessage.postValue(R.string.login_error_generic);
                return Unit.INSTANCE;
            }
        });
    }
}
