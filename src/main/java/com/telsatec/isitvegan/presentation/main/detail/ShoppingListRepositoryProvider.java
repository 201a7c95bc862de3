/*
 * Deferred supplier that resolves an AnalyticsLogger from Koin's root scope, for the fragment's
 * lazy repository property. Koin is reached through the captured ComponentCallbacks, and the
 * captured qualifier and parameters go straight to the lookup; the fragment passes null for both.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import android.content.ComponentCallbacks;

import com.telsatec.isitvegan.data.AnalyticsLogger;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ShoppingListRepositoryProvider extends Lambda implements Function0 {
    final ComponentCallbacks $this_inject;
    final Function0 $parameters;
    final Qualifier $qualifier;

    public ShoppingListRepositoryProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = $this_inject;
        // Each invoke repeats the lookup, so the wrapping Lazy does the caching. Whether instances
        // are shared depends on the Koin definition.
        return ComponentCallbackExtKt.getKoin(componentCallbacks).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AnalyticsLogger.class), $qualifier, $parameters);
    }
}
