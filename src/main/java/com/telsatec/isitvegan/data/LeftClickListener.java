package com.telsatec.isitvegan.data;

import android.view.View;

import h.y.c.a;

/**
 * Adapts a no-argument callback to a click listener; the clicked view is ignored.
 */
final class LeftClickListener implements View.OnClickListener {
    final a action;

    LeftClickListener(a action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
