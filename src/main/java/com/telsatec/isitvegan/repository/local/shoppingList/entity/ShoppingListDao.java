package com.telsatec.isitvegan.repository.local.shoppingList.entity;

import f.c.d_2;

import java.util.List;

public interface ShoppingListDao {

    d_2<List<ShoppingListEntity>> getAll();

    /**
     * An item whose id already exists replaces the stored row.
     */
    void insert(ShoppingListEntity item);

    /**
     * The item is removed by matching on its id alone.
     */
    void delete(ShoppingListEntity item);
}
