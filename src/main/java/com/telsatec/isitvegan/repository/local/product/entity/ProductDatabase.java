/*
 * Abstract Room database whose single accessor hands out the product DAO.
 */
package com.telsatec.isitvegan.repository.local.product.entity;

import androidx.room.RoomDatabase;

public abstract class ProductDatabase extends RoomDatabase {

    public abstract ProductDao productDao();

}
