/*
 * Adapts a Kotlin no-argument function into a click listener that ignores the clicked view and
 * invokes the function on every click.
 */
package com.telsatec.isitvegan.data;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class LeftClickListener implements View.OnClickListener {
    final Function0 action;

    LeftClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
