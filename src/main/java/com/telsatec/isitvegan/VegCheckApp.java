package com.telsatec.isitvegan;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.telsatec.isitvegan.di.AppModule;
import com.telsatec.isitvegan.di.DatabaseModule;
import com.telsatec.isitvegan.di.RepositoryModule;
import com.google.android.gms.ads.n;

import h.r;
import h.y.c.l_2;
import h.y.d.i_2;
import h.y.d.j_2;

public final class VegCheckApp extends Application {
    @Override public void onCreate() {
        super.onCreate();
        // Runs first so the debugging bridge is in place before any container or ad setup.
        Stetho.initializeWithDefaults(this);
        // The ad SDK starts with a listener that ignores the reported status.
        n.a(this, EmptyAdListener.INSTANCE);

        // Registers the application context and all dependency modules.
        final class AppConfiguration extends j_2 implements l_2 {
            AppConfiguration() {
                super(1);
            }

            public final void configure(l.b.c.b $receiver) {
                i_2.e($receiver, "$receiver");
                // Happens before the modules are loaded, so their definitions can resolve this
                // application.
                l.b.a.b.b.a.a($receiver, VegCheckApp.this);
                // The three modules are combined into one list and loaded together.
                $receiver.f(h.t.j_2.K(RepositoryModule.INSTANCE.getModule().g(DatabaseModule.INSTANCE.getModule()), AppModule.INSTANCE.getModule()));
            }

            /**
             * Called by the container with the configuration receiver; the returned value carries
             * nothing.
             */
            @Override public Object d(Object o) {
                configure((l.b.c.b)o);
                return r.a;
            }
        }
        l.b.c.d.b.b(null, new AppConfiguration(), 1, null);
    }
}
