/*
 * Numbers shopping list items by position. Each item gets its zero-based place in iteration order
 * written into it, and the same item objects are collected into a new list, which is returned.
 */
package com.telsatec.isitvegan.presentation.main.detail.model;

import com.telsatec.isitvegan.models.ShoppingListItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShoppingListIndexer {
    /**
     * Items are changed in place, so the input list sees the new indexes too; for items a, b, c
     * the result is [a, b, c] with indexes 0, 1, 2, and an empty input gives an empty list.
     */
    public final List<ShoppingListItem> assignIndexes(ArrayList<ShoppingListItem> shoppingList) {
        Intrinsics.checkNotNullParameter(shoppingList, "shoppingList");
        ArrayList<ShoppingListItem> indexedItems = new ArrayList<>(shoppingList.size());

        int index = 0;
        Iterator<ShoppingListItem> iterator = shoppingList.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();
            int i = index++;
            // index overflowed
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                // Never reached, because the call above throws; it only ends this branch.
                throw null;
            }

            ShoppingListItem item = (ShoppingListItem) next;
            item.setIndex(i);
            indexedItems.add(item);
        }

        return indexedItems;
    }
}
