/*
 * Builds local storage access once. It resolves the product and shopping-list databases from Koin,
 * wraps each in a repository with its mapper, and creates the preferences store from the
 * application context. The getters return the same three instances for the object's whole
 * lifetime. Koin must be started with both databases registered before the constructor runs,
 * because construction already asks for them.
 */
package com.telsatec.isitvegan.di.local;

import android.content.Context;

import com.telsatec.isitvegan.di.local.preferences.LocalGeneralRepository;
import com.telsatec.isitvegan.di.local.product.ProductRepository;
import com.telsatec.isitvegan.di.local.product.datasource.ProductDataSource;
import com.telsatec.isitvegan.di.local.product.mapper.ProductMapper;
import com.telsatec.isitvegan.di.local.shoppinglist.ShoppingListRepository;
import com.telsatec.isitvegan.di.local.shoppinglist.datasource.ShoppingListDataSource;
import com.telsatec.isitvegan.di.local.shoppinglist.mapper.ShoppingListMapper;
import com.telsatec.isitvegan.repository.local.product.entity.ProductDatabase;
import com.telsatec.isitvegan.repository.local.shoppingList.entity.ShoppingListDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class LocalRepository implements KoinComponent {

    // The databases are resolved lazily from the Koin root scope.
    private final Lazy<ProductDatabase> productDatabaseLazy = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new Function0<ProductDatabase>() {
                @Override
                public ProductDatabase invoke() {
                    // Resolves by class alone, with no qualifier and no parameters; the cast is
                    // needed because get returns an untyped object to Java.
                    return (ProductDatabase) LocalRepository.this.getKoin().getScopeRegistry().getRootScope().get(
                            Reflection.getOrCreateKotlinClass(ProductDatabase.class), null, null);
                }
            }
    );

    private final Lazy<ShoppingListDatabase> shoppingListDatabaseLazy = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new Function0<ShoppingListDatabase>() {
                @Override
                public ShoppingListDatabase invoke() {
                    return (ShoppingListDatabase) LocalRepository.this.getKoin().getScopeRegistry().getRootScope().get(
                            Reflection.getOrCreateKotlinClass(ShoppingListDatabase.class), null, null);
                }
            }
    );

    private final ProductDataSource productDataSource;

    private final ShoppingListDataSource shoppingListDataSource;

    private final LocalGeneralRepository preferences;

    public LocalRepository(Context applicationContext) {
        // Field initializers have already run here, so both Lazy fields exist before the getters
        // below force them.
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // Calling getProductDatabase here forces the lazy lookup during construction, so a missing
        // Koin definition makes the constructor throw.
        productDataSource = new ProductRepository(getProductDatabase(), new ProductMapper());
        shoppingListDataSource = new ShoppingListRepository(getShoppingListDatabase(),
                new ShoppingListMapper());
        // Only the preferences store keeps the context; the two repositories never receive it.
        preferences = new LocalGeneralRepository(applicationContext);
    }

    private ProductDatabase getProductDatabase() {
        return this.productDatabaseLazy.getValue();
    }

    private ShoppingListDatabase getShoppingListDatabase() {
        return this.shoppingListDatabaseLazy.getValue();
    }

    @Override
    public Koin getKoin() {
        // Uses KoinComponent's default implementation, so lookups go to the Koin instance it
        // supplies rather than one held by this class.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final LocalGeneralRepository getPreferences() {
        return this.preferences;
    }

    public final ProductDataSource getProductDataSource() {
        return this.productDataSource;
    }

    public final ShoppingListDataSource getShoppingListDataSource() {
        return this.shoppingListDataSource;
    }
}
