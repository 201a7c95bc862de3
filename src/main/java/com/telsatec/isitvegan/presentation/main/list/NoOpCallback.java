/*
 * Zero-argument Kotlin function that does nothing and returns Unit; its single shared INSTANCE is
 * passed where a callback is required but no action is wanted, as in
 * ProductDetailViewModel.observeSettings.
 */
package com.telsatec.isitvegan.presentation.main.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback extends Lambda implements Function0 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
