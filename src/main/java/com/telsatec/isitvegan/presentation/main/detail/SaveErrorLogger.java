/*
 * Error handler for the save that follows a check change; it prints a fixed message and ignores
 * the Throwable.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import io.reactivex.functions.Consumer;

final class SaveErrorLogger implements Consumer<Throwable> {
    public static final SaveErrorLogger INSTANCE = new SaveErrorLogger();

    SaveErrorLogger() {
    }

    @Override
    public final void accept(Throwable error) {
        System.out.print("not saved");
    }
}
