package com.telsatec.isitvegan.presentation.main.detail;

import f.c.n.c_2;

/**
 * Error handler for loadShoppingList. A failed load is dropped and the list stays as it was.
 */
final class IgnoreErrorConsumer<T> implements c_2<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    IgnoreErrorConsumer() {
    }

    @Override
    public final void a(Throwable error) {
    }
}
