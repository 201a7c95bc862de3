/*
 * Comparator that orders shopping list items by ascending getIndex; the view model sorts loaded
 * lists with it. Elements that are not ShoppingListItem fail the cast with ClassCastException.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import com.telsatec.isitvegan.models.ShoppingListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ShoppingListItemIndexComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues(((ShoppingListItem) first).getIndex(), ((ShoppingListItem) second).getIndex());
    }
}
