package com.telsatec.isitvegan;

import com.google.android.gms.ads.y.b;
import com.google.android.gms.ads.y.c_2;

/** Initialization callback that ignores the reported status. */
final class EmptyAdListener implements c_2 {
    public final static EmptyAdListener INSTANCE = new EmptyAdListener();
    /**
     * Intentionally empty, so the initialization result never affects the app.
     */
    @Override public final void a(b status) {
    }
}
