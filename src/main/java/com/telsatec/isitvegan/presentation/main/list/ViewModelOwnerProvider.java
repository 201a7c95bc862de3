package com.telsatec.isitvegan.presentation.main.list;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Produces the owner value for the view-model lookup, passing the same fragment as both arguments.
 */
public final class ViewModelOwnerProvider extends Lambda<l.b.b.a.a> implements Function0<l.b.b.a.a> {
    final Fragment fragment;

    public ViewModelOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final l.b.b.a.a invoke() {
        l.b.b.a.a.a_2 companion = l.b.b.a.a.c;
        Fragment fragment = this.fragment;
        return companion.a(fragment, fragment);
    }
}
