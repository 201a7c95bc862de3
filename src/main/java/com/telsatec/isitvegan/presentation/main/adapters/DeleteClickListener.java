/*
 * Adapts a no-argument Kotlin callback into an Android click listener, so each click on the view
 * it is attached to invokes that callback once.
 */
package com.telsatec.isitvegan.presentation.main.adapters;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class DeleteClickListener implements View.OnClickListener {
    final Function0 onDeleteMessagePressed;

    DeleteClickListener(Function0 function0) {
        this.onDeleteMessagePressed = function0;
    }

    @Override
    public final void onClick(View view) {
        this.onDeleteMessagePressed.invoke();
    }
}
