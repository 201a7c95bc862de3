package com.telsatec.isitvegan.presentation.main.detail.model;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ShoppingListItem;

import f.c.h_2;

import h.y.d.i_2;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Use Case which adds items to shopping list
 * */
public final class AddShoppingListItemsUseCase {
    private final DataSourceProvider repository;

    public AddShoppingListItemsUseCase(
            DataSourceProvider repository) {
        i_2.e(repository, "repository");
        this.repository = repository;
    }

    /**
     * Inserts every item in one DAO call, then emits the same list instance that was passed in. An
     * empty list is handed to the DAO unchanged, with no check made here.
     */
    public final h_2<List<ShoppingListItem>> addItems(
            final List<ShoppingListItem> shoppingListItem) {
        i_2.e(shoppingListItem, "shoppingListItem");

        h_2<List<ShoppingListItem>> single = repository.getLocal().getShoppingListDao()
                .insertAll(shoppingListItem)
                .h(new Callable<List<ShoppingListItem>>() {
                    @Override
                    public final List<ShoppingListItem> call() {
                        return shoppingListItem;
                    }
                });
        i_2.d(single, "repository.local.shoppin\u2026ngle { shoppingListItem }");
        return single;
    }
}
