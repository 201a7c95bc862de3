/*
 * A zero-argument function that, when invoked, asks Koin's fragment extension for a
 * ProductDetailViewModel. It passes along the stored fragment, qualifier, parameters, owner
 * producer and store producer unchanged. The fragment wraps it in a Lazy, so the lookup happens on
 * first access.
 */
package com.telsatec.isitvegan.presentation.main.list;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.FragmentExtKt;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelLazyProvider extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 parameters;
    final Function0 ownerProducer;
    final Function0 storeProducer;

    public ViewModelLazyProvider(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 ownerProducer, Function0 storeProducer) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
        this.ownerProducer = ownerProducer;
        this.storeProducer = storeProducer;
    }

    @Override
    public final ViewModel invoke() {
        // The target class is fixed here, so this provider resolves only ProductDetailViewModel
        // whatever the other arguments are.
        return FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.parameters, this.ownerProducer, Reflection.getOrCreateKotlinClass(ProductDetailViewModel.class), this.storeProducer);
    }
}
