// Stand-in for Firebase Analytics (not served here): events are written to Logcat instead of
// being uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs one line: "logEvent name={k=v, ...}" with the params in key order; null params = {}. */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        // No name or parameter checks are made here. The real SDK drops events whose names are too
        // long or reserved.
        StringBuilder line = new StringBuilder("logEvent ").append(name).append('{');
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                if (i > 0) {
                    line.append(", ");
                }
                line.append(keys.get(i)).append('=').append(params.get(keys.get(i)));
            }
        }
        Log.i(TAG, line.append('}').toString());
    }
}
