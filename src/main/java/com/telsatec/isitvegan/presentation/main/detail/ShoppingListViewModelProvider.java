/*
 * Deferred supplier that obtains ShoppingListViewModel through Koin's fragment getViewModel, for
 * the fragment's lazy viewModel property. It captures the fragment, a qualifier, parameters, an
 * owner supplier and view-model parameters. The fragment passes null for each of these except the
 * fragment and the ScopeProvider, which goes in the stateViewModelStore slot.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;

import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ShoppingListViewModelProvider extends Lambda<ViewModel> implements Function0<ViewModel> {
    final Fragment $this_getExperimentalFeatureViewModel;
    final Function0 $parameters;
    final Qualifier $qualifier;
    final Function0 $stateViewModelStore;
    final Function0 $viewModelParameters;

    public ShoppingListViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 stateViewModelStore, Function0 viewModelParameters) {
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
        // The captured functions are forwarded unchanged, and the class reference selects which
        // view model definition Koin uses.
        return FragmentExtKt.getViewModel(fragment, $qualifier, $parameters, $stateViewModelStore, Reflection.getOrCreateKotlinClass(ShoppingListViewModel.class), $viewModelParameters);
    }
}
