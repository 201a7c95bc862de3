/*
 * Deferred supplier that wraps the captured fragment as a Koin ViewModelOwner.
 * ShoppingListFragment passes it as the owner argument when it looks up its view model.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final Fragment $this_getExperimentalFeatureViewModel;

    public ScopeProvider(Fragment fragment) {
        super(0);
        this.$this_getExperimentalFeatureViewModel = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        Fragment fragment = $this_getExperimentalFeatureViewModel;
        // The same fragment is used for both arguments of from.
        return ViewModelOwner.Companion.from(fragment, fragment);
    }
}
