/*
 * Declares the Koin definitions for local storage: one shared DataSourceProvider and two Room
 * databases, each built lazily on first lookup and then reused. The module is assembled once in
 * the static initializer by running Definitions against a new Module, and getModule hands out that
 * same Module to the app's startup code. Each nested definition receives the resolving Scope and
 * builds its object from the Android application or context registered at startup.
 */
package com.telsatec.isitvegan.di;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.repository.local.product.entity.ProductDatabase;
import com.telsatec.isitvegan.repository.local.shoppingList.entity.ShoppingListDatabase;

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
import androidx.room.Room;
import androidx.room.RoomDatabase;
import org.koin.core.definition.Options;
import kotlin.collections.CollectionsKt;

/** Module whose definitions are created once and shared. */
public final class DatabaseModule {
    public static final DatabaseModule INSTANCE = new DatabaseModule();
    private static final Module module;

    static {
        // Runs Definitions.define on the new Module; both flags are false, so definitions are
        // neither eager nor overriding by default.
        final Module $receiver = org.koin.dsl.ModuleKt.module(false, false, DatabaseModule.Definitions.INSTANCE);
        module = $receiver;
    }

    private DatabaseModule() {
    }

    public final Module getModule() {
        return module;
    }

    final static class Definitions extends Lambda implements Function1 {
        public final static DatabaseModule.Definitions INSTANCE = new DatabaseModule.Definitions();

        Definitions() {
            super(1);
        }

        /**
         * Registers the three singletons in order against the root scope; each entry is keyed on
         * the class passed to getOrCreateKotlinClass, so lookups for that exact type reach the
         * matching definition.
         */
        public final void define(final Module $receiver) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            final ShoppingRepositoryDefinition shoppingRepositoryDefinition = ShoppingRepositoryDefinition.INSTANCE;
            // Both options are false: the object is created on first request rather than at start,
            // and the entry is not marked as an override.
            final Options options = $receiver.makeOptions(false, false);
            final Qualifier scope = $receiver.getRootScope();
            // A null qualifier and an empty secondary-type list mean the DataSourceProvider is
            // registered under its own type alone, with no name.
            final BeanDefinition beanDefinition = new BeanDefinition<>(scope, Reflection.getOrCreateKotlinClass(DataSourceProvider.class), null, shoppingRepositoryDefinition, Kind.Single, CollectionsKt.emptyList(), options, new Properties());
            org.koin.core.module.ModuleKt.addDefinition($receiver.getDefinitions(), beanDefinition);
            final ShoppingListDatabaseDefinition shoppingListDatabaseDefinition = ShoppingListDatabaseDefinition.INSTANCE;
            final Options options1 = $receiver.makeOptions(false, false);
            final Qualifier scope1 = $receiver.getRootScope();
            // Kind.Single keeps one ShoppingListDatabase per container, so every consumer shares
            // the same Room instance for the shopping_list_database file.
            final BeanDefinition beanDefinition1 = new BeanDefinition<>(scope1, Reflection.getOrCreateKotlinClass(ShoppingListDatabase.class), null, shoppingListDatabaseDefinition, Kind.Single, CollectionsKt.emptyList(), options1, new Properties());
            org.koin.core.module.ModuleKt.addDefinition($receiver.getDefinitions(), beanDefinition1);
            final ProductDatabaseDefinition productDatabaseDefinition = ProductDatabaseDefinition.INSTANCE;
            final Options options2 = $receiver.makeOptions(false, false);
            final Qualifier scope2 = $receiver.getRootScope();
            final BeanDefinition beanDefinition2 = new BeanDefinition<>(scope2, Reflection.getOrCreateKotlinClass(ProductDatabase.class), null, productDatabaseDefinition, Kind.Single, CollectionsKt.emptyList(), options2, new Properties());
            org.koin.core.module.ModuleKt.addDefinition($receiver.getDefinitions(), beanDefinition2);
        }

        /**
         * Function1 entry point that Koin calls with the Module; it returns Unit because the
         * lambda has no result.
         */
        @Override
        public Object invoke(Object receiver) {
            this.define((Module)receiver);
            return Unit.INSTANCE;
        }

        final static class ProductDatabaseDefinition extends Lambda<ProductDatabase> implements Function2<Scope, DefinitionParameters, ProductDatabase> {
            public final static DatabaseModule.Definitions.ProductDatabaseDefinition INSTANCE = new DatabaseModule.Definitions.ProductDatabaseDefinition();

            ProductDatabaseDefinition() {
                // super(2) gives the lambda an arity of two, matching the Scope and parameters it
                // receives.
                super(2);
            }

            @Override
            public final ProductDatabase invoke(Scope $receiver, DefinitionParameters it) {
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                // Fails fast if Koin hands over null; the parameters themselves are never read.
                Intrinsics.checkNotNullParameter(it, "it");
                // Builds from the Application resolved in the scope, which exists only after
                // androidContext() was called during startup; the file name keeps products apart
                // from the shopping list database.
                final RoomDatabase.Builder<ProductDatabase> builder = Room.databaseBuilder(ModuleExtKt.androidApplication($receiver), ProductDatabase.class, "product_database");
                // With no migration supplied, a schema version change makes Room drop and recreate
                // the tables, so stored products are lost on upgrade.
                builder.fallbackToDestructiveMigration();
                // fallbackToDestructiveMigration() configures the builder before build() makes the database.
                return builder.build();
            }
        }

        final static class ShoppingListDatabaseDefinition extends Lambda<ShoppingListDatabase> implements Function2<Scope, DefinitionParameters, ShoppingListDatabase> {
            public final static DatabaseModule.Definitions.ShoppingListDatabaseDefinition INSTANCE = new DatabaseModule.Definitions.ShoppingListDatabaseDefinition();

            ShoppingListDatabaseDefinition() {
                super(2);
            }

            @Override
            public final ShoppingListDatabase invoke(Scope $receiver, DefinitionParameters it) {
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                final RoomDatabase.Builder<ShoppingListDatabase> builder = Room.databaseBuilder(ModuleExtKt.androidApplication($receiver), ShoppingListDatabase.class, "shopping_list_database");
                // Same destructive fallback: shopping list rows are discarded whenever the schema
                // version changes without a migration.
                builder.fallbackToDestructiveMigration();
                return builder.build();
            }
        }

        /**
         * Builds the DataSourceProvider registered first in define, the only definition here that
         * is not a Room database.
         */
        final static class ShoppingRepositoryDefinition extends Lambda<DataSourceProvider> implements Function2<Scope, DefinitionParameters, DataSourceProvider> {
            public final static DatabaseModule.Definitions.ShoppingRepositoryDefinition INSTANCE = new DatabaseModule.Definitions.ShoppingRepositoryDefinition();

            ShoppingRepositoryDefinition() {
                super(2);
            }

            @Override
            public final DataSourceProvider invoke(Scope $receiver, DefinitionParameters it) {
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                // Resolved through androidContext() on the receiver, not androidApplication() as for the
                // database builders.
                return new DataSourceProvider(ModuleExtKt.androidContext($receiver));
            }
        }
    }
}
