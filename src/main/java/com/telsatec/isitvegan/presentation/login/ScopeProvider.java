/*
 * Function0 that returns a Koin ViewModelOwner built from the activity, which is passed as both
 * arguments. LoginActivity hands it to ViewModelProvider as the store producer for its
 * LoginViewModel.
 */
package com.telsatec.isitvegan.presentation.login;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ScopeProvider extends Lambda implements Function0 {
    final ComponentActivity activity;

    public ScopeProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelOwner invoke() {
        return ViewModelOwner.Companion.from(this.activity, this.activity);
    }
}
