package com.telsatec.isitvegan.presentation.main.detail.model;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ShoppingListItem;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

/**
 * Use Case which deletes an item from the shopping list (ShoppingListViewModel.deleteItem)
 * */
public final class AddShoppingListItemUseCase {
    private final DataSourceProvider repository;

    public AddShoppingListItemUseCase(
            DataSourceProvider repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    /**
     * Deletes the item through the local shopping list DAO, then emits the same instance that was
     * passed in. Callers get their own argument back, not a value read back from the database.
     */
    public final Single<ShoppingListItem> deleteItem(ShoppingListItem shoppingListItem) {
        Intrinsics.checkNotNullParameter(shoppingListItem, "shoppingListItem");

        Single<ShoppingListItem> single = repository.getLocal().getShoppingListDataSource()
                .deleteItem(shoppingListItem)
                .toSingle(new Callable<ShoppingListItem>() {
                    @Override
                    public final ShoppingListItem call() {
                        return shoppingListItem;
                    }
                });
        Intrinsics.checkNotNullExpressionValue(single, "repository.local.shoppin\u2026ngle { shoppingListItem }");
        return single;
    }
}
