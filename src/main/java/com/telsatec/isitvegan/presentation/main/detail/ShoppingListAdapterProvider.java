package com.telsatec.isitvegan.presentation.main.detail;

import android.content.ComponentCallbacks;

import com.telsatec.isitvegan.presentation.main.detail.ui.ShoppingListAdapter;

import h.y.d.j_2;
import h.y.d.q;

/**
 * Builds the ShoppingListAdapter for the fragment that owns it. ShoppingListFragment passes null
 * for both qualifier and parameters, so the lookup is by class alone.
 */
public final class ShoppingListAdapterProvider extends j_2 implements h.y.c.a {
    final ComponentCallbacks $this_inject;
    final h.y.c.a $parameters;
    final l.b.c.k.a $qualifier;

    public ShoppingListAdapterProvider(ComponentCallbacks componentCallbacks, l.b.c.k.a qualifier, h.y.c.a parameters) {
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
        // The same arguments are resolved again on every call; the class key is
        // ShoppingListAdapter.
        return l.b.a.b.a.a.a(componentCallbacks).c().i().g(q.a(ShoppingListAdapter.class), qualifier, parameters);
    }
}
