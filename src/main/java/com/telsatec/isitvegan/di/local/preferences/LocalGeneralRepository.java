/*
 * Stores small app-wide values in a private SharedPreferences file named local_general_repository,
 * which is opened lazily on first access; it holds one integer, rating_counter.
 */
package com.telsatec.isitvegan.di.local.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LocalGeneralRepository {

    private final Context context;

    /**
     * Kotlin's lazy defaults to synchronized mode, so the file is opened once even if several
     * threads reach it first.
     */
    private final Lazy preferencesLazy = LazyKt.lazy(new Function0<SharedPreferences>() {
        @Override
        public final SharedPreferences invoke() {
            return LocalGeneralRepository.this.getContext().getSharedPreferences(
                    "local_general_repository", Context.MODE_PRIVATE);
        }
    });

    public LocalGeneralRepository(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        this.context = applicationContext;
    }

    private SharedPreferences getPreferences() {
        return (SharedPreferences) preferencesLazy.getValue();
    }

    public final Context getContext() {
        return context;
    }

    public final int getRatingCount() {
        // A missing key reads as 0, so before any increment the count is 0.
        return this.getPreferences().getInt("rating_counter", 0);
    }

    public final void incrementRatingCounter() {
        final int i = this.getPreferences().getInt("rating_counter", 0);
        SharedPreferences.Editor editor = this.getPreferences().edit();
        // Writes the value just read plus one, e.g. a stored 3 becomes 4 and a missing key becomes
        // 1; apply() updates memory at once and saves to disk in the background.
        editor.putInt("rating_counter", i + 1);
        editor.apply();
    }
}
