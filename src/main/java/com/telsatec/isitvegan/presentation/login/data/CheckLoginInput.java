/*
 * Combines the AppState email and password checks. Both checks always run before the && is
 * applied, and the login is valid only when both pass.
 */
package com.telsatec.isitvegan.presentation.login.data;

import com.telsatec.isitvegan.data.AppState;

public final class CheckLoginInput {
    private final AppState loginValidator;

    public CheckLoginInput(AppState loginValidator) {
        super();
        this.loginValidator = loginValidator;
    }

    public final boolean isValidLogin(String email, String password) {
        boolean emailIsValid = this.loginValidator.isValidEmail(email);
        boolean passwordIsValid = this.loginValidator.isValidPassword(password);
        return emailIsValid && passwordIsValid;
    }
}
