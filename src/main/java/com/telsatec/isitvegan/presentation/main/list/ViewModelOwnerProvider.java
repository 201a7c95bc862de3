/*
 * Builds a Koin ViewModelOwner from the stored fragment, passing the fragment as both arguments.
 * The view model lookup uses this owner to tie the view model to that fragment.
 */
package com.telsatec.isitvegan.presentation.main.list;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ViewModelOwnerProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final Fragment fragment;

    public ViewModelOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        Fragment fragment = this.fragment;
        return ViewModelOwner.Companion.from(fragment, fragment);
    }
}
