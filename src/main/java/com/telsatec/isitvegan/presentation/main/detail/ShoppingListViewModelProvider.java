package com.telsatec.isitvegan.presentation.main.detail;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import h.y.d.j_2;
import h.y.d.q;

/**
 * Builds the ShoppingListViewModel for a fragment. Every stored argument is forwarded unchanged.
 * ShoppingListFragment passes only a ScopeProvider, as stateViewModelStore, and null for all the
 * others.
 */
public final class ShoppingListViewModelProvider extends j_2 implements h.y.c.a<ViewModel> {
    final Fragment $this_getExperimentalFeatureViewModel;
    final h.y.c.a $parameters;
    final l.b.c.k.a $qualifier;
    final h.y.c.a $stateViewModelStore;
    final h.y.c.a $viewModelParameters;

    public ShoppingListViewModelProvider(Fragment fragment, l.b.c.k.a qualifier, h.y.c.a parameters, h.y.c.a stateViewModelStore, h.y.c.a viewModelParameters) {
        super(0);
        this.$this_getExperimentalFeatureViewModel = fragment;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
        this.$stateViewModelStore = stateViewModelStore;
        this.$viewModelParameters = viewModelParameters;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = $this_getExperimentalFeatureViewModel;
        // Returned as a ViewModel, so callers cast it to ShoppingListViewModel.
        return l.b.b.a.e.a.b.a(fragment, $qualifier, $parameters, $stateViewModelStore, q.a(ShoppingListViewModel.class), $viewModelParameters);
    }
}
