package com.telsatec.isitvegan.data;

import android.view.View;

import h.y.c.a;

/**
 * Runs its callback on every click, whichever view raised it.
 */
final class RightClickListener implements View.OnClickListener {
    final a action;

    RightClickListener(a action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
