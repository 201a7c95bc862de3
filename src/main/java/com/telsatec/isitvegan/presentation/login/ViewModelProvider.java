/*
 * Function0 that asks Koin's getViewModel for a LoginViewModel bound to the given activity,
 * forwarding the stored qualifier, parameters, store producer and extras producer. LoginActivity
 * wraps it in a lazy, so the lookup happens only when the view model is first needed. In that use
 * only the store producer is set, and the other three are null.
 */
package com.telsatec.isitvegan.presentation.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelProvider extends Lambda implements Function0 {
    final ComponentActivity activity;
    final Qualifier qualifier;
    final Function0 parameters;
    final Function0 storeProducer;
    final Function0 extrasProducer;

    public ViewModelProvider(ComponentActivity activity, Qualifier qualifier, Function0 parameters, Function0 storeProducer, Function0 extrasProducer) {
        super(0);
        this.activity = activity;
        this.qualifier = qualifier;
        this.parameters = parameters;
        this.storeProducer = storeProducer;
        this.extrasProducer = extrasProducer;
    }

    @Override
    public final ViewModel invoke() {
        // The target class is fixed to LoginViewModel through Reflection.getOrCreateKotlinClass,
        // so this provider returns that type whatever arguments it holds.
        return ActivityExtKt.getViewModel(this.activity, this.qualifier, this.parameters, this.storeProducer, Reflection.getOrCreateKotlinClass(LoginViewModel.class), this.extrasProducer);
    }
}
