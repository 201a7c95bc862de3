/*
 * Turns a failed premium-user fetch into a false answer for the caller's callback. Callers such as
 * ProductDetailViewModel therefore always get a boolean, whether the fetch succeeds or fails.
 */
package com.telsatec.isitvegan.presentation.main.usecase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PremiumCheckFailureCallback extends Lambda implements Function0 {
    final Function1<? super Boolean, kotlin.Unit> callback;

    PremiumCheckFailureCallback(Function1<? super Boolean, kotlin.Unit> function1) {
        super(0);
        this.callback = function1;
    }

    public final void onFailure() {
        // False is the only value this class ever sends.
        this.callback.invoke(Boolean.FALSE);
    }

    @Override
    public Object invoke() {
        onFailure();
        return Unit.INSTANCE;
    }
}
