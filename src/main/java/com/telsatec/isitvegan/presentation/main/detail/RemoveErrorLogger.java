/*
 * Error handler for a failed item delete that prints the error's message to standard output, with
 * no newline.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import io.reactivex.functions.Consumer;

import java.io.PrintStream;

final class RemoveErrorLogger implements Consumer<Throwable> {
    public static final RemoveErrorLogger INSTANCE = new RemoveErrorLogger();

    RemoveErrorLogger() {
    }

    @Override
    public final void accept(Throwable error) {
        PrintStream printStream = System.out;
        // getMessage can be null, and PrintStream.print then writes the text null.
        String message = error.getMessage();
        printStream.print(message);
    }
}
