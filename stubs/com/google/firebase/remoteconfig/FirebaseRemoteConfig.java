// Stand-in for Firebase Remote Config (not served here): in-app default values only; nothing is
// fetched. A key without a value reads as false.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Replaces the default values; each value is kept as its text. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        if (defaultsMap != null) {
            for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
                if (entry.getValue() != null) {
                    defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * "true", "1", "yes", "y", "on" read as true (any case); "false", "0", "no", "n", "off" and ""
     * as false; a missing key or any other text gives false.
     */
    public synchronized boolean getBoolean(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return false;
        }
        String text = value.toLowerCase(Locale.ROOT);
        switch (text) {
            case "true":
            case "1":
            case "yes":
            case "y":
            case "on":
                return true;
            case "false":
            case "0":
            case "no":
            case "n":
            case "off":
            case "":
                return false;
            default:
                Log.w(TAG, "Value of key " + key + " is not a boolean: " + value);
                return false;
        }
    }
}
