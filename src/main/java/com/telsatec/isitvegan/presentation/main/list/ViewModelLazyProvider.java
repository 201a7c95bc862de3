package com.telsatec.isitvegan.presentation.main.list;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Function0 that resolves a ProductDetailViewModel for the fragment, forwarding the qualifier,
 * parameters and both producers unchanged. ProductDetailFragment supplies only ownerProducer and
 * leaves the rest null.
 */
public final class ViewModelLazyProvider extends Lambda implements Function0 {
    final Fragment fragment;
    final l.b.c.k.a qualifier;
    final Function0 parameters;
    final Function0 ownerProducer;
    final Function0 storeProducer;

    public ViewModelLazyProvider(Fragment fragment, l.b.c.k.a qualifier, Function0 parameters, Function0 ownerProducer, Function0 storeProducer) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
        this.ownerProducer = ownerProducer;
        this.storeProducer = storeProducer;
    }

    @Override
    public final ViewModel invoke() {
        return l.b.b.a.e.a.b.a(this.fragment, this.qualifier, this.parameters, this.ownerProducer, Reflection.getOrCreateKotlinClass(ProductDetailViewModel.class), this.storeProducer);
    }
}
