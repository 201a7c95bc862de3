/*
 * Declares reading every shopping-list row, plus inserting and deleting one row at a time.
 */
package com.telsatec.isitvegan.repository.local.shoppingList.entity;

import io.reactivex.Maybe;

import java.util.List;

public interface ShoppingListDao {

    Maybe<List<ShoppingListEntity>> getAll();

    void insert(ShoppingListEntity item);

    void delete(ShoppingListEntity item);
}
