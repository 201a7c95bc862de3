/*
 * A lazy Koin lookup written as a Kotlin Lambda, so it can be called directly or back a lazy
 * delegate. Nothing is resolved until invoke, which goes from the component's Koin to the root
 * scope. Every invoke repeats the lookup, so whether the same logger comes back depends on its
 * definition kind.
 */
package com.telsatec.isitvegan.presentation.main.list;

import android.content.ComponentCallbacks;

import com.telsatec.isitvegan.data.AnalyticsLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Function0 that, when invoked, looks up an AnalyticsLogger by class for the given component. The
 * qualifier and parameters pass through unchanged, and ProductDetailFragment gives null for both.
 */
public final class AnalyticsLoggerProvider extends Lambda implements Function0 {
    final ComponentCallbacks component;
    final Qualifier qualifier;
    final Function0 parameters;

    public AnalyticsLoggerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        // super(0) declares an arity of zero, which matches Function0.
        super(0);
        this.component = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.component).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AnalyticsLogger.class), this.qualifier, this.parameters);
    }
}
