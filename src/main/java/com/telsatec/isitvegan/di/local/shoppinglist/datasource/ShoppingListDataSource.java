package com.telsatec.isitvegan.di.local.shoppinglist.datasource;

import com.telsatec.isitvegan.models.ShoppingListItem;

import f.c.d_2;

import io.reactivex.Completable;

import java.util.List;

/**
 * Writes are exposed as Completables; reading returns the whole list of items.
 */
public interface ShoppingListDataSource {

    d_2<List<ShoppingListItem>> getShoppingList();

    Completable addItem(ShoppingListItem shoppingListItem);

    Completable addItems(List<ShoppingListItem> shoppingList);
}
