/*
 * Supplies one shared, stateless callback for MobileAds initialization that ignores the completion
 * status, so startup neither waits for it nor reacts to it.
 */
package com.telsatec.isitvegan;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Initialization callback that ignores the reported status. */
final class EmptyAdListener implements OnInitializationCompleteListener {
    public final static EmptyAdListener INSTANCE = new EmptyAdListener();
    @Override public final void onInitializationComplete(InitializationStatus status) {
    }
}
