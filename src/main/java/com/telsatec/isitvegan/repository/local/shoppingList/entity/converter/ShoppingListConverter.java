/*
 * Maps a single ShoppingListItem to and from JSON text. It uses the Gson from GsonFactory, so both
 * directions share the same settings.
 */
package com.telsatec.isitvegan.repository.local.shoppingList.entity.converter;

import com.google.gson.Gson;
import com.telsatec.isitvegan.repository.local.product.entity.converter.GsonFactory;
import com.telsatec.isitvegan.models.ShoppingListItem;

import kotlin.jvm.internal.Intrinsics;

// Stores shopping list items as JSON text in the shopping list table.
public final class ShoppingListConverter {
    /**
     * Created once per converter and reused for every call.
     */
    private final Gson gson = GsonFactory.INSTANCE.invoke();

    public final ShoppingListItem fromJson(String shoppingListItem) {
        // checkNotNullParameter throws NullPointerException, naming the parameter, when null is
        // passed, before Gson is reached.
        Intrinsics.checkNotNullParameter(shoppingListItem, "shoppingListItem");
        return this.gson.fromJson(shoppingListItem, ShoppingListItem.class);
    }

    public final String toJson(ShoppingListItem shoppingListItem) {
        Intrinsics.checkNotNullParameter(shoppingListItem, "shoppingListItem");
        return this.gson.toJson(shoppingListItem, ShoppingListItem.class);
    }
}
