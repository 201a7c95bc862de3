/*
 * Same adapter as LeftClickListener, used for the confirm dialog's right button: each click calls
 * the stored function and ignores the view.
 */
package com.telsatec.isitvegan.data;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class RightClickListener implements View.OnClickListener {
    final Function0 action;

    RightClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
