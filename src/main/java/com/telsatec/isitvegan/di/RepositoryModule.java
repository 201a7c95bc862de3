/*
 * Declares Koin factory definitions for app state, resources and analytics logging, each producing
 * a fresh object on every lookup rather than a shared one. The Module is built once at class load
 * by running Definitions, and getModule returns that same Module for startup to combine with the
 * others. AppState needs nothing from the container, while the other two are built from the
 * Application that startup registered.
 */
package com.telsatec.isitvegan.di;

import com.telsatec.isitvegan.data.AnalyticsLogger;
import com.telsatec.isitvegan.data.AppState;
import com.telsatec.isitvegan.data.ResourceProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.Kind;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.definition.Options;
import kotlin.collections.CollectionsKt;

/** Module whose definitions create a new instance on every request. */
public final class RepositoryModule {
    public static final RepositoryModule INSTANCE = new RepositoryModule();
    private static final Module module;

    static {
        // Runs Definitions.define on a new Module with both flags false, so nothing is created
        // eagerly at startup.
        final Module $receiver = org.koin.dsl.ModuleKt.module(false, false, RepositoryModule.Definitions.INSTANCE);
        module = $receiver;
    }

    private RepositoryModule() {
    }

    public final Module getModule() {
        return module;
    }

    final static class Definitions extends Lambda implements Function1 {
        public final static RepositoryModule.Definitions INSTANCE = new RepositoryModule.Definitions();

        Definitions() {
            super(1);
        }

        /**
         * Registers three entries in the root scope keyed by AppState, ResourceProvider and
         * AnalyticsLogger; lookups by those exact types reach them.
         */
        public final void define(final Module $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            final AppStateDefinition appStateDefinition = AppStateDefinition.INSTANCE;
            // Both flags are false: the entry does not override another and is not created at
            // start.
            final Options options = $receiver.makeOptions(false, false);
            final Qualifier scope = $receiver.getRootScope();
            // Kind.Factory calls the definition on each request, so two consumers of AppState
            // receive separate objects and share no state through it.
            final BeanDefinition beanDefinition = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(AppState.class), null, appStateDefinition, Kind.Factory, CollectionsKt.emptyList(), options, new Properties());
            org.koin.core.module.ModuleKt.addDefinition($receiver.getDefinitions(), beanDefinition);
            final AppRepositoryDefinition appRepositoryDefinition = AppRepositoryDefinition.INSTANCE;
            final Options options1 = $receiver.makeOptions(false, false);
            final Qualifier scope1 = $receiver.getRootScope();
            // ResourceProvider is built by AppRepositoryDefinition; the key type, not the lambda's
            // name, decides what callers resolve.
            final BeanDefinition beanDefinition1 = new BeanDefinition<>(scope1, Reflection.getOrCreateKotlinClass(ResourceProvider.class), null, appRepositoryDefinition, Kind.Factory, CollectionsKt.emptyList(), options1, new Properties());
            org.koin.core.module.ModuleKt.addDefinition($receiver.getDefinitions(), beanDefinition1);
            final PreferencesDefinition preferencesDefinition = PreferencesDefinition.INSTANCE;
            final Options options2 = $receiver.makeOptions(false, false);
            final Qualifier scope2 = $receiver.getRootScope();
            // AnalyticsLogger is built by PreferencesDefinition, again producing one new logger
            // per lookup.
            final BeanDefinition beanDefinition2 = new BeanDefinition<>(scope2, Reflection.getOrCreateKotlinClass(AnalyticsLogger.class), null, preferencesDefinition, Kind.Factory, CollectionsKt.emptyList(), options2, new Properties());
            org.koin.core.module.ModuleKt.addDefinition($receiver.getDefinitions(), beanDefinition2);
        }

        /**
         * Kotlin function entry point that Koin invokes with the Module; it returns Unit because
         * the lambda yields nothing.
         */
        @Override
        public Object invoke(Object receiver) {
            this.define((Module)receiver);
            return Unit.INSTANCE;
        }

        final static class AppRepositoryDefinition extends Lambda<ResourceProvider> implements Function2<Scope, DefinitionParameters, ResourceProvider> {
            public final static RepositoryModule.Definitions.AppRepositoryDefinition INSTANCE = new RepositoryModule.Definitions.AppRepositoryDefinition();

            AppRepositoryDefinition() {
                super(2);
            }

            @Override
            public final ResourceProvider invoke(Scope $receiver, DefinitionParameters it) {
                // The null checks fail fast; the DefinitionParameters are accepted but never read.
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                // androidApplication() needs the Application registered through androidContext()
                // at startup.
                return new ResourceProvider(ModuleExtKt.androidApplication($receiver));
            }
        }

        final static class AppStateDefinition extends Lambda<AppState> implements Function2<Scope, DefinitionParameters, AppState> {
            public final static RepositoryModule.Definitions.AppStateDefinition INSTANCE = new RepositoryModule.Definitions.AppStateDefinition();

            AppStateDefinition() {
                super(2);
            }

            @Override
            public final AppState invoke(Scope $receiver, DefinitionParameters it) {
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                // No dependencies are resolved, so each call simply yields a new, independent
                // AppState.
                return new AppState();
            }
        }

        final static class PreferencesDefinition extends Lambda<AnalyticsLogger> implements Function2<Scope, DefinitionParameters, AnalyticsLogger> {
            public final static RepositoryModule.Definitions.PreferencesDefinition INSTANCE = new RepositoryModule.Definitions.PreferencesDefinition();

            PreferencesDefinition() {
                super(2);
            }

            @Override
            public final AnalyticsLogger invoke(Scope $receiver, DefinitionParameters it) {
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                // Each logger wraps the same Application; only the logger object itself is new per
                // lookup.
                return new AnalyticsLogger(ModuleExtKt.androidApplication($receiver));
            }
        }
    }
}
