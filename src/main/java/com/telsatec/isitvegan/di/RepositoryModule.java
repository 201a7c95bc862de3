package com.telsatec.isitvegan.di;

import com.telsatec.isitvegan.data.AnalyticsLogger;
import com.telsatec.isitvegan.data.AppState;
import com.telsatec.isitvegan.data.ResourceProvider;

import h.r;
import h.y.c.l_2;
import h.y.c.p;
import h.y.d.i_2;
import h.y.d.j_2;
import h.y.d.q;

import l.b.c.e.d_2;
import l.b.c.e.e_2;

/** Module whose definitions create a new instance on every request. */
public final class RepositoryModule {
    public static final RepositoryModule INSTANCE = new RepositoryModule();
    private static final l.b.c.i.a module;

    static {
        // Built once when the class loads, so every getModule() call returns the same module.
        final l.b.c.i.a $receiver = l.b.d.b.b(false, false, RepositoryModule.Definitions.INSTANCE, 3, null);
        module = $receiver;
    }

    private RepositoryModule() {
    }

    public final l.b.c.i.a getModule() {
        return module;
    }

    final static class Definitions extends j_2 implements l_2 {
        public final static RepositoryModule.Definitions INSTANCE = new RepositoryModule.Definitions();

        Definitions() {
            super(1);
        }

        /**
         * All three definitions use the Factory kind, so each lookup creates a new object and
         * nothing is shared between callers.
         */
        public final void define(final l.b.c.i.a $receiver) {
            i_2.e($receiver, "$receiver");
            final AppStateDefinition appStateDefinition = AppStateDefinition.INSTANCE;
            final e_2 options = l.b.c.i.a.f($receiver, false, false, 2, null);
            final l.b.c.e.c_2 kind = l.b.c.e.c_2.a;
            final l.b.c.k.a scope = $receiver.b();
            // Keyed by AppState with no qualifier; requesting AppState runs AppStateDefinition.
            final l.b.c.e.a beanDefinition = new l.b.c.e.a<>(scope, q.a(AppState.class), null, appStateDefinition, d_2.Factory, h.t.j_2.f(), options, null, 128, null);
            l.b.c.i.b.a($receiver.a(), beanDefinition);
            final AppRepositoryDefinition appRepositoryDefinition = AppRepositoryDefinition.INSTANCE;
            final e_2 options1 = l.b.c.i.a.f($receiver, false, false, 2, null);
            final l.b.c.e.c_2 kind2 = l.b.c.e.c_2.a;
            final l.b.c.k.a scope1 = $receiver.b();
            // Keyed by ResourceProvider even though the builder is named AppRepositoryDefinition.
            final l.b.c.e.a beanDefinition1 = new l.b.c.e.a<>(scope1, q.a(ResourceProvider.class), null, appRepositoryDefinition, d_2.Factory, h.t.j_2.f(), options1, null, 128, null);
            l.b.c.i.b.a($receiver.a(), beanDefinition1);
            final PreferencesDefinition preferencesDefinition = PreferencesDefinition.INSTANCE;
            final e_2 options2 = l.b.c.i.a.f($receiver, false, false, 2, null);
            final l.b.c.e.c_2 kind4 = l.b.c.e.c_2.a;
            final l.b.c.k.a scope2 = $receiver.b();
            // Keyed by AnalyticsLogger even though the builder is named PreferencesDefinition.
            final l.b.c.e.a beanDefinition2 = new l.b.c.e.a<>(scope2, q.a(AnalyticsLogger.class), null, preferencesDefinition, d_2.Factory, h.t.j_2.f(), options2, null, 128, null);
            l.b.c.i.b.a($receiver.a(), beanDefinition2);
        }

        @Override
        public Object d(Object receiver) {
            this.define((l.b.c.i.a)receiver);
            return r.a;
        }

        final static class AppRepositoryDefinition extends j_2<ResourceProvider> implements p<l.b.c.m.a, l.b.c.j.a, ResourceProvider> {
            public final static RepositoryModule.Definitions.AppRepositoryDefinition INSTANCE = new RepositoryModule.Definitions.AppRepositoryDefinition();

            AppRepositoryDefinition() {
                super(2);
            }

            @Override
            public final ResourceProvider f(l.b.c.m.a $receiver, l.b.c.j.a it) {
                i_2.e($receiver, "$receiver");
                i_2.e(it, "it");
                return new ResourceProvider(l.b.a.b.b.b.a($receiver));
            }
        }

        final static class AppStateDefinition extends j_2<AppState> implements p<l.b.c.m.a, l.b.c.j.a, AppState> {
            public final static RepositoryModule.Definitions.AppStateDefinition INSTANCE = new RepositoryModule.Definitions.AppStateDefinition();

            AppStateDefinition() {
                super(2);
            }

            @Override
            public final AppState f(l.b.c.m.a $receiver, l.b.c.j.a it) {
                i_2.e($receiver, "$receiver");
                i_2.e(it, "it");
                // Needs nothing from the container, so every request returns an independent
                // AppState.
                return new AppState();
            }
        }

        final static class PreferencesDefinition extends j_2<AnalyticsLogger> implements p<l.b.c.m.a, l.b.c.j.a, AnalyticsLogger> {
            public final static RepositoryModule.Definitions.PreferencesDefinition INSTANCE = new RepositoryModule.Definitions.PreferencesDefinition();

            PreferencesDefinition() {
                super(2);
            }

            @Override
            public final AnalyticsLogger f(l.b.c.m.a $receiver, l.b.c.j.a it) {
                i_2.e($receiver, "$receiver");
                i_2.e(it, "it");
                return new AnalyticsLogger(l.b.a.b.b.b.a($receiver));
            }
        }
    }
}
