/*
 * Converts between shopping-list items and their database entities; each entity carries the item's
 * id and the item itself.
 */
package com.telsatec.isitvegan.di.local.shoppinglist.mapper;

import com.telsatec.isitvegan.models.ShoppingListItem;
import com.telsatec.isitvegan.repository.local.shoppingList.entity.ShoppingListEntity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShoppingListMapper {

    public final ShoppingListEntity toEntity(ShoppingListItem shoppingListItem) {
        Intrinsics.checkNotNullParameter(shoppingListItem, "shoppingListItem");
        return new ShoppingListEntity(shoppingListItem.getId(), shoppingListItem);
    }

    public final List<ShoppingListItem> toItems(
            List<ShoppingListEntity> shoppingListItemsBean) {
        Intrinsics.checkNotNullParameter(shoppingListItemsBean, "shoppingListItemsBean");
        // collectionSizeOrDefault returns the list's size because a List is a Collection; the 10
        // applies only to plain iterables, so the array is sized exactly.
        ArrayList<ShoppingListItem> items = new ArrayList<>(
                CollectionsKt.collectionSizeOrDefault(shoppingListItemsBean, 10));
        Iterator<ShoppingListEntity> iterator = shoppingListItemsBean.iterator();

        while (iterator.hasNext()) {
            ShoppingListEntity item = iterator.next();
            // Unwraps each entity in order, e.g. three entities yield three items in the same
            // positions, and an empty list yields an empty list.
            items.add(item.getShoppingListItem());
        }

        return items;
    }
}
