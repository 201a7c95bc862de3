package com.telsatec.isitvegan.repository.local.shoppingList.entity;

import com.telsatec.isitvegan.models.ShoppingListItem;

import h.y.d.i_2;

/**
 * Immutable row with a primitive int id, so unlike ProductEntity the id can never be null.
 */
public final class ShoppingListEntity {
    private final int itemId;
    private final ShoppingListItem shoppingListItem;

    public ShoppingListEntity(int itemId, ShoppingListItem shoppingListItem) {
        i_2.e(shoppingListItem, "shoppingListItem");
        this.itemId = itemId;
        this.shoppingListItem = shoppingListItem;
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final ShoppingListItem getShoppingListItem() {
        return this.shoppingListItem;
    }
}
