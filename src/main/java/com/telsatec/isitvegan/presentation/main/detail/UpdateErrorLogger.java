/*
 * Error handler for the save that follows a rename; it prints a fixed message and discards the
 * Throwable.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import io.reactivex.functions.Consumer;

final class UpdateErrorLogger implements Consumer<Throwable> {
    public static final UpdateErrorLogger INSTANCE = new UpdateErrorLogger();

    UpdateErrorLogger() {
    }

    @Override
    public final void accept(Throwable error) {
        System.out.print("not saved");
    }
}
