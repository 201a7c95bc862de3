/*
 * Error handler that discards the Throwable it receives; one shared instance is exposed through
 * INSTANCE.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Throwable error) {
    }
}
