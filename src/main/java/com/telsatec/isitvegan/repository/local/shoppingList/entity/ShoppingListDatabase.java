package com.telsatec.isitvegan.repository.local.shoppingList.entity;

import androidx.room.j_2;

/**
 * Abstract database exposing the shopping list DAO; ShoppingListDatabase_Impl supplies the
 * implementation.
 */
public abstract class ShoppingListDatabase extends j_2 {

    public abstract ShoppingListDao shoppingListDao();

}
