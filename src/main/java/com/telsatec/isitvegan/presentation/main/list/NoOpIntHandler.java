/*
 * Holds one shared one-argument function that unboxes its argument to an int, ignores it and
 * returns Unit. The fragment uses it as a tag-click handler that does nothing.
 */
package com.telsatec.isitvegan.presentation.main.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpIntHandler extends Lambda implements Function1 {
    public static final NoOpIntHandler INSTANCE = new NoOpIntHandler();

    NoOpIntHandler() {
        super(1);
    }

    public final void onTagClick(int index) {
    }

    @Override
    public Object invoke(Object index) {
        onTagClick(((Number) index).intValue());
        return Unit.INSTANCE;
    }
}
