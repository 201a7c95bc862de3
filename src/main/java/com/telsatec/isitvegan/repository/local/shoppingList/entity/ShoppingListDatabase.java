/*
 * Abstract Room database whose single accessor hands out the shopping-list DAO.
 */
package com.telsatec.isitvegan.repository.local.shoppingList.entity;

import androidx.room.RoomDatabase;

public abstract class ShoppingListDatabase extends RoomDatabase {

    public abstract ShoppingListDao shoppingListDao();

}
