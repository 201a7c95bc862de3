package com.telsatec.isitvegan.presentation.main.detail;

import f.c.n.c_2;

/**
 * Failure handler for saves from renameItem. It prints a fixed message and drops the error.
 */
final class UpdateErrorLogger<T> implements c_2<Throwable> {
    public static final UpdateErrorLogger INSTANCE = new UpdateErrorLogger();

    UpdateErrorLogger() {
    }

    @Override
    public final void a(Throwable error) {
        System.out.print("not saved");
    }
}
