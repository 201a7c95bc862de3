/*
 * Immutable pair of an int id and a shopping-list item. Only the item is null-checked and throws
 * on null, while the primitive id accepts any int, including 0 and negatives, and becomes the
 * row's primary key.
 */
package com.telsatec.isitvegan.repository.local.shoppingList.entity;

import com.telsatec.isitvegan.models.ShoppingListItem;

import kotlin.jvm.internal.Intrinsics;

public final class ShoppingListEntity {
    private final int itemId;
    private final ShoppingListItem shoppingListItem;

    public ShoppingListEntity(int itemId, ShoppingListItem shoppingListItem) {
        Intrinsics.checkNotNullParameter(shoppingListItem, "shoppingListItem");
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
