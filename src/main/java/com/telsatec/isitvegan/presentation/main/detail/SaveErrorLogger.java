package com.telsatec.isitvegan.presentation.main.detail;

import f.c.n.c_2;

/**
 * Failure handler for saves from setItemChecked. It prints a fixed message and drops the error.
 */
final class SaveErrorLogger<T> implements c_2<Throwable> {
    public static final SaveErrorLogger INSTANCE = new SaveErrorLogger();

    SaveErrorLogger() {
    }

    @Override
    public final void a(Throwable error) {
        System.out.print("not saved");
    }
}
