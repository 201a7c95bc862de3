package com.telsatec.isitvegan.presentation.main.detail.model;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ShoppingListItem;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Use Case which adds items to shopping list
 * */
public final class AddShoppingListItemsUseCase {
    private final DataSourceProvider repository;

    public AddShoppingListItemsUseCase(
            DataSourceProvider repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    /**
     * Inserts every item through the shopping list data source, then emits the same list instance
     * that was passed in. An empty list is handed to the data source unchanged, with no check here.
     */
    public final Single<List<ShoppingListItem>> addItems(
            final List<ShoppingListItem> shoppingListItem) {
        Intrinsics.checkNotNullParameter(shoppingListItem, "shoppingListItem");

        Single<List<ShoppingListItem>> single = repository.getLocal().getShoppingListDataSource()
                .addItems(shoppingListItem)
                .toSingle(new Callable<List<ShoppingListItem>>() {
                    @Override
                    public final List<ShoppingListItem> call() {
                        return shoppingListItem;
                    }
                });
        Intrinsics.checkNotNullExpressionValue(single, "repository.local.shoppin\u2026ngle { shoppingListItem }");
        return single;
    }
}
