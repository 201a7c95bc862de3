/*
 * Click listener that dismisses the Dialog held in a shared Ref.ObjectRef. It reads the reference
 * only at click time, so it sees a dialog stored there after the listener was created, and it does
 * nothing when the reference is null.
 */
package com.telsatec.isitvegan.presentation.login;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Ref;

final class DismissDialogListener implements View.OnClickListener {
    final Ref.ObjectRef dialogRef;

    DismissDialogListener(Ref.ObjectRef dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = (Dialog) dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
