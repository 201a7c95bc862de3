// Stand-in for the Google Mobile Ads SDK (not served here): starting it only marks it started and
// reports that on the main thread; no ad network is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static final InitializationStatus STARTED = new InitializationStatus() {
    };

    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Every call gets the same empty status object instead of the SDK's
                    // per-adapter report.
                    listener.onInitializationComplete(STARTED);
                }
            });
        }
    }

    /** Stand-in helper: whether initialize has been called. */
    public static boolean isInitialized() {
        return initialized;
    }
}
