package com.telsatec.isitvegan.presentation.main.detail;

import android.content.ComponentCallbacks;

import com.telsatec.isitvegan.data.AnalyticsLogger;

import h.y.d.j_2;
import h.y.d.q;

/**
 * Builds the AnalyticsLogger used by ShoppingListFragment. The qualifier and parameters are both
 * null when created there, so the lookup is by AnalyticsLogger's class alone.
 */
public final class ShoppingListRepositoryProvider extends j_2 implements h.y.c.a {
    final ComponentCallbacks $this_inject;
    final h.y.c.a $parameters;
    final l.b.c.k.a $qualifier;

    public ShoppingListRepositoryProvider(ComponentCallbacks componentCallbacks, l.b.c.k.a qualifier, h.y.c.a parameters) {
        super(0);
        this.$this_inject = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = $this_inject;
        l.b.c.k.a qualifier = $qualifier;
        h.y.c.a parameters = $parameters;
        return l.b.a.b.a.a.a(componentCallbacks).c().i().g(q.a(AnalyticsLogger.class), qualifier, parameters);
    }
}
