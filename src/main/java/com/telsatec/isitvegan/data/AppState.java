/*
 * Stateless checks. An email passes only when Patterns.EMAIL_ADDRESS matches the whole string, not
 * a part of it, so "ann@" or a string with no @ fails.
 */
package com.telsatec.isitvegan.data;

import android.util.Patterns;

/**
 * Input rules shared by the login and sign-up forms. A null value never passes.
 */
public final class AppState {

    public AppState() {
    }

    public final boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // At least 6 characters
    public final boolean isValidPassword(String password) {
        return password != null && password.length() >= 6;
    }
}
