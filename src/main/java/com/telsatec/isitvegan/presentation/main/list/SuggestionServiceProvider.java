package com.telsatec.isitvegan.presentation.main.list;

import android.content.ComponentCallbacks;

import com.telsatec.isitvegan.data.ResourceProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Function0 that, when invoked, looks up a ResourceProvider by class for the given component. The
 * qualifier and parameters pass through unchanged, and ProductDetailFragment gives null for both.
 */
public final class SuggestionServiceProvider extends Lambda implements Function0 {
    final ComponentCallbacks component;
    final l.b.c.k.a qualifier;
    final Function0 parameters;

    public SuggestionServiceProvider(ComponentCallbacks componentCallbacks, l.b.c.k.a qualifier, Function0 parameters) {
        super(0);
        this.component = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return l.b.a.b.a.a.a(this.component).c().i().g(Reflection.getOrCreateKotlinClass(ResourceProvider.class), this.qualifier, this.parameters);
    }
}
