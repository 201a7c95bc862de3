/*
 * Contract for the local shopping list: read all items, delete one, and add a batch, each returned
 * as an RxJava type.
 */
package com.telsatec.isitvegan.di.local.shoppinglist.datasource;

import com.telsatec.isitvegan.models.ShoppingListItem;

import io.reactivex.Maybe;

import io.reactivex.Completable;

import java.util.List;

public interface ShoppingListDataSource {

    Maybe<List<ShoppingListItem>> getShoppingList();

    /** Deletes the item's row. */
    Completable deleteItem(ShoppingListItem shoppingListItem);

    Completable addItems(List<ShoppingListItem> shoppingList);
}
