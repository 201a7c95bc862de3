/*
 * submitRegistration checks and stores the form values, and signUp later registers with those
 * stored values. So submitRegistration must run first, or registration sends the empty strings set
 * in the constructor. Every update goes through postValue, so observers get it later on the main
 * thread, and getValue right after a post can still return the old value. Success posts
 * signUpSucceeded, and failure clears loading and posts a message resource.
 */
package com.telsatec.isitvegan.presentation.registration;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.data.AnalyticsLogger;
import com.telsatec.isitvegan.data.AppState;
import com.telsatec.isitvegan.data.auth.FirebaseAuthRepository.AuthError;
import com.telsatec.isitvegan.di2.DataSourceProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * View model for the sign-up screen. It keeps the last submitted form values and exposes the
 * screen state as live data.
 */
public final class SignUpViewModel extends ViewModel {
    private final AppState appState;
    private final DataSourceProvider repository;
    private final AnalyticsLogger analyticsLogger;
    /**
     * True only while the last submitRegistration passed every check. It starts false, so a form
     * that was never submitted counts as invalid.
     */
    private final MutableLiveData<Boolean> inputValid;
    private final MutableLiveData<Boolean> passwordVisible;
    private final MutableLiveData<Boolean> confirmationVisible;
    private final MutableLiveData<Boolean> loading;
    private final MutableLiveData<Boolean> signUpSucceeded;
    /**
     * Holds a string resource id, not text. It starts with no value, so observers receive nothing
     * until the first failure.
     */
    private final MutableLiveData<Integer> errorMessageRes;
    private String name;
    private String email;
    private String password;

    public SignUpViewModel(AppState appState, DataSourceProvider repository, AnalyticsLogger analyticsLogger) {
        this.appState = appState;
        this.repository = repository;
        this.analyticsLogger = analyticsLogger;
        inputValid = new MutableLiveData<>(Boolean.FALSE);
        passwordVisible = new MutableLiveData<>(Boolean.FALSE);
        confirmationVisible = new MutableLiveData<>(Boolean.FALSE);
        loading = new MutableLiveData<>(Boolean.FALSE);
        signUpSucceeded = new MutableLiveData<>(Boolean.FALSE);
        errorMessageRes = new MutableLiveData<>();
        // Placeholders until submitRegistration stores the real values.
        name = "";
        email = "";
        password = "";
    }

    public final MutableLiveData<Boolean> getInputValid() {
        return inputValid;
    }

    public final MutableLiveData<Boolean> getPasswordVisible() {
        return passwordVisible;
    }

    public final MutableLiveData<Boolean> getConfirmationVisible() {
        return confirmationVisible;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<Boolean> getSignUpSucceeded() {
        return signUpSucceeded;
    }

    public final MutableLiveData<Integer> getErrorMessageRes() {
        return errorMessageRes;
    }

    /**
     * The form is valid when the name is not blank, the email and password pass AppState and the
     * confirmation equals the password.
     */
    public final void submitRegistration(String name, String email, String password, String passwordConfirmation) {
        this.name = name;
        this.email = email;
        this.password = password;
        boolean isValid = name != null && !StringsKt.isBlank(name)
                && this.appState.isValidEmail(email)
                && this.appState.isValidPassword(password)
                && password.equals(passwordConfirmation);
        // The result is posted even when false, so after an edit that breaks a valid form,
        // observers see false again.
        inputValid.postValue(isValid);
    }

    public final void togglePasswordVisible() {
        Boolean current = passwordVisible.getValue();
        // FALSE.equals(current) flips the flag: false becomes true, and true or an unset null
        // becomes false.
        passwordVisible.postValue(Boolean.FALSE.equals(current));
    }

    public final void toggleConfirmationVisible() {
        Boolean current = confirmationVisible.getValue();
        // The same flip as togglePasswordVisible, applied to the confirmation field's own flag.
        confirmationVisible.postValue(Boolean.FALSE.equals(current));
    }

    /**
     * Registers with the submitted values once the terms are accepted. Without acceptance only the
     * loading flag is cleared.
     */
    public final void signUp(boolean accepted) {
        if (!accepted) {
            loading.postValue(false);
            return;
        }

        loading.postValue(true);
        // The email is copied into a local before the call, so the success callback logs the
        // address that was registered, even if submitRegistration changes the field first.
        final String email = this.email;
        this.repository.getRemote().getConfigSource().register(this.name, email, this.password, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                analyticsLogger.logSignUp(email);
                // Success leaves loading as it is; only signUpSucceeded changes.
                signUpSucceeded.postValue(true);
                return Unit.INSTANCE;
            }
        }, new Function1<AuthError, Unit>() {
            @Override
            public Unit invoke(AuthError error) {
                loading.postValue(false);
                // Only USER_EXIST gets its own message. Every other AuthError, and a null one,
                // maps to the generic login error text.
                if (error == AuthError.USER_EXIST) {
                    errorMessageRes.postValue(R.string.signup_error_existing_account);
                } else {
                    errorMessageRes.postValue(R.string.login_error_generic);
                }
                return Unit.INSTANCE;
            }
        });
    }
}
