package com.telsatec.isitvegan.presentation.main.detail;

import f.c.n.c_2;

import java.io.PrintStream;

/**
 * Failure handler for deleteItem. It prints only the error's message and leaves the list
 * untouched. A null message prints as "null".
 */
final class RemoveErrorLogger<T> implements c_2<Throwable> {
    public static final RemoveErrorLogger INSTANCE = new RemoveErrorLogger();

    RemoveErrorLogger() {
    }

    @Override
    public final void a(Throwable error) {
        PrintStream printStream = System.out;
        String message = error.getMessage();
        printStream.print(message);
    }
}
