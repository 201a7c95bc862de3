package com.telsatec.isitvegan.presentation.main.detail;

import androidx.fragment.app.Fragment;

import h.y.d.j_2;

/**
 * Supplies the stateViewModelStore argument for ShoppingListViewModelProvider.
 */
public final class ScopeProvider extends j_2<l.b.b.a.a> implements h.y.c.a<l.b.b.a.a> {
    final Fragment $this_getExperimentalFeatureViewModel;

    public ScopeProvider(Fragment fragment) {
        super(0);
        this.$this_getExperimentalFeatureViewModel = fragment;
    }

    @Override
    public final l.b.b.a.a invoke() {
        l.b.b.a.a.a_2 ownerFactory = l.b.b.a.a.c;
        Fragment fragment = $this_getExperimentalFeatureViewModel;
        // The same fragment is passed for both arguments.
        return ownerFactory.a(fragment, fragment);
    }
}
