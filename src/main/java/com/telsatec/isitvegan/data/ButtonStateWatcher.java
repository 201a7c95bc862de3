/*
 * Keeps a button's enabled state and opacity in step with the text of an input it watches, acting
 * only once each edit has been applied.
 */
package com.telsatec.isitvegan.data;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

// Enables the button only while the input is not blank
public final class ButtonStateWatcher implements TextWatcher {
    /**
     * May be null, since DialogFactory passes a findViewById result; every use checks it first.
     */
    final TextView button;

    ButtonStateWatcher(TextView button) {
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNull(editable);
        TextView target;
        // Blank means empty or whitespace only, so "  " disables the button at half opacity and
        // any visible character restores it; until the first edit the button keeps its layout
        // state.
        if (StringsKt.isBlank(editable)) {

            target = this.button;
            if (target != null) {
                target.setEnabled(false);
            }

            target = this.button;
            if (target != null) {
                target.setAlpha(0.5F);
            }
        } else {

            target = this.button;
            if (target != null) {
                target.setEnabled(true);
            }

            target = this.button;
            if (target != null) {
                target.setAlpha(1.0F);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
