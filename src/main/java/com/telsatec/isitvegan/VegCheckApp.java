/*
 * Sets up process-wide services when the application starts: a Stetho debugging bridge, the Mobile
 * Ads SDK, and then the Koin container holding the repository, database and app definitions.
 */
package com.telsatec.isitvegan;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.telsatec.isitvegan.di.AppModule;
import com.telsatec.isitvegan.di.DatabaseModule;
import com.telsatec.isitvegan.di.RepositoryModule;
import com.google.android.gms.ads.MobileAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.koin.android.ext.koin.KoinExtKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VegCheckApp extends Application {
    @Override public void onCreate() {
        super.onCreate();
        Stetho.initializeWithDefaults(this);
        // Ad initialization proceeds without blocking onCreate, and the shared listener discards
        // its result.
        MobileAds.initialize(this, EmptyAdListener.INSTANCE);

        // Registers the application context and all dependency modules.
        final class AppConfiguration extends Lambda implements Function1 {
            AppConfiguration() {
                super(1);
            }

            public final void configure(KoinApplication $receiver) {
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                // Registers this Application with Koin; the database and repository definitions
                // look it up through androidApplication() or androidContext(), so it must be in
                // place before any of them resolves.
                KoinExtKt.androidContext($receiver, VegCheckApp.this);
                // The module order is Repository, Database, then App: Module.plus builds a
                // two-item list and CollectionsKt.plus appends the third.
                $receiver.modules(CollectionsKt.plus(RepositoryModule.INSTANCE.getModule().plus(DatabaseModule.INSTANCE.getModule()), AppModule.INSTANCE.getModule()));
            }

            @Override public Object invoke(Object o) {
                configure((KoinApplication)o);
                return Unit.INSTANCE;
            }
        }
        // The configuration lambda runs during this call, so the container is ready once onCreate
        // returns.
        GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, new AppConfiguration());
    }
}
