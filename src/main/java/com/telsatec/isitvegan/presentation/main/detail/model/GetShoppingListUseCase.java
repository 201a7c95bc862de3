/*
 * Fetches the shopping list from the local data source held by the injected DataSourceProvider and
 * returns that Maybe as it is, adding no scheduling, mapping or error handling.
 */
package com.telsatec.isitvegan.presentation.main.detail.model;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ShoppingListItem;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Use Case which gets shopping list from the local repository
 * */
public final class GetShoppingListUseCase {
    private final DataSourceProvider repository;

    public GetShoppingListUseCase(
            DataSourceProvider repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    /**
     * Nothing is read until the caller subscribes; whatever the data source's Maybe emits, or its
     * completing without a value, reaches the caller unchanged.
     */
    public final Maybe<List<ShoppingListItem>> getShoppingList() {
        Maybe<List<ShoppingListItem>> all = repository.getLocal().getShoppingListDataSource().getShoppingList();
        return all;
    }
}
