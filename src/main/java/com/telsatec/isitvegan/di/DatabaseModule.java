package com.telsatec.isitvegan.di;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.repository.local.product.entity.ProductDatabase;
import com.telsatec.isitvegan.repository.local.shoppingList.entity.ShoppingListDatabase;

import h.r;
import h.y.c.l_2;
import h.y.c.p;
import h.y.d.i_2;
import h.y.d.j_2;
import h.y.d.q;

import l.b.c.e.d_2;
import l.b.c.e.e_2;

/** Module whose definitions are created once and shared. */
public final class DatabaseModule {
    public static final DatabaseModule INSTANCE = new DatabaseModule();
    private static final l.b.c.i.a module;

    static {
        final l.b.c.i.a $receiver = l.b.d.b.b(false, false, DatabaseModule.Definitions.INSTANCE, 3, null);
        module = $receiver;
    }

    private DatabaseModule() {
    }

    public final l.b.c.i.a getModule() {
        return module;
    }

    final static class Definitions extends j_2 implements l_2 {
        public final static DatabaseModule.Definitions INSTANCE = new DatabaseModule.Definitions();

        Definitions() {
            super(1);
        }

        /**
         * Every definition here uses the Single kind, so each database and the provider are built
         * on first request and then reused.
         */
        public final void define(final l.b.c.i.a $receiver) {
            i_2.e($receiver, "$receiver");
            final ShoppingRepositoryDefinition shoppingRepositoryDefinition = ShoppingRepositoryDefinition.INSTANCE;
            final e_2 options = $receiver.e(false, false);
            final l.b.c.e.c_2 kind = l.b.c.e.c_2.a;
            final l.b.c.k.a scope = $receiver.b();
            // Keyed by DataSourceProvider and built by ShoppingRepositoryDefinition; the name does
            // not match the type it registers.
            final l.b.c.e.a beanDefinition = new l.b.c.e.a<>(scope, q.a(DataSourceProvider.class), null, shoppingRepositoryDefinition, d_2.Single, h.t.j_2.f(), options, null, 128, null);
            l.b.c.i.b.a($receiver.a(), beanDefinition);
            final ShoppingListDatabaseDefinition shoppingListDatabaseDefinition = ShoppingListDatabaseDefinition.INSTANCE;
            final e_2 options1 = $receiver.e(false, false);
            final l.b.c.e.c_2 kind2 = l.b.c.e.c_2.a;
            final l.b.c.k.a scope1 = $receiver.b();
            // Each database is registered under its own class, so the two do not replace each
            // other.
            final l.b.c.e.a beanDefinition1 = new l.b.c.e.a<>(scope1, q.a(ShoppingListDatabase.class), null, shoppingListDatabaseDefinition, d_2.Single, h.t.j_2.f(), options1, null, 128, null);
            l.b.c.i.b.a($receiver.a(), beanDefinition1);
            final ProductDatabaseDefinition productDatabaseDefinition = ProductDatabaseDefinition.INSTANCE;
            final e_2 options2 = $receiver.e(false, false);
            final l.b.c.e.c_2 kind4 = l.b.c.e.c_2.a;
            final l.b.c.k.a scope2 = $receiver.b();
            final l.b.c.e.a beanDefinition2 = new l.b.c.e.a<>(scope2, q.a(ProductDatabase.class), null, productDatabaseDefinition, d_2.Single, h.t.j_2.f(), options2, null, 128, null);
            l.b.c.i.b.a($receiver.a(), beanDefinition2);
        }

        @Override
        public Object d(Object receiver) {
            this.define((l.b.c.i.a)receiver);
            return r.a;
        }

        final static class ProductDatabaseDefinition extends j_2<ProductDatabase> implements p<l.b.c.m.a, l.b.c.j.a, ProductDatabase> {
            public final static DatabaseModule.Definitions.ProductDatabaseDefinition INSTANCE = new DatabaseModule.Definitions.ProductDatabaseDefinition();

            ProductDatabaseDefinition() {
                super(2);
            }

            @Override
            public final ProductDatabase f(l.b.c.m.a $receiver, l.b.c.j.a it) {
                i_2.e($receiver, "$receiver");
                i_2.e(it, "it");
                // The file name identifies the stored database; changing it opens a different file
                // and leaves existing product data unused.
                final androidx.room.j_2.a builder = androidx.room.i_2.a(l.b.a.b.b.b.a($receiver), ProductDatabase.class, "product_database");
                builder.e();
                // The builder is configured through e() before d() produces the database instance.
                return (ProductDatabase)builder.d();
            }
        }

        final static class ShoppingListDatabaseDefinition extends j_2<ShoppingListDatabase> implements p<l.b.c.m.a, l.b.c.j.a, ShoppingListDatabase> {
            public final static DatabaseModule.Definitions.ShoppingListDatabaseDefinition INSTANCE = new DatabaseModule.Definitions.ShoppingListDatabaseDefinition();

            ShoppingListDatabaseDefinition() {
                super(2);
            }

            @Override
            public final ShoppingListDatabase f(l.b.c.m.a $receiver, l.b.c.j.a it) {
                i_2.e($receiver, "$receiver");
                i_2.e(it, "it");
                // Must stay distinct from the product database name, or both classes would share
                // one file.
                final androidx.room.j_2.a builder = androidx.room.i_2.a(l.b.a.b.b.b.a($receiver), ShoppingListDatabase.class, "shopping_list_database");
                builder.e();
                return (ShoppingListDatabase)builder.d();
            }
        }

        final static class ShoppingRepositoryDefinition extends j_2<DataSourceProvider> implements p<l.b.c.m.a, l.b.c.j.a, DataSourceProvider> {
            public final static DatabaseModule.Definitions.ShoppingRepositoryDefinition INSTANCE = new DatabaseModule.Definitions.ShoppingRepositoryDefinition();

            ShoppingRepositoryDefinition() {
                super(2);
            }

            @Override
            public final DataSourceProvider f(l.b.c.m.a $receiver, l.b.c.j.a it) {
                i_2.e($receiver, "$receiver");
                i_2.e(it, "it");
                // Resolved through b() on the receiver, not through the a() call that supplies the
                // database builders.
                return new DataSourceProvider(l.b.a.b.b.b.b($receiver));
            }
        }
    }
}
