/*
 * Success handler for a storage delete: it removes the deleted item from the captured list, moves
 * the view model's current index back one, and republishes the list.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import com.telsatec.isitvegan.models.ShoppingListItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

final class RemoveItemConsumer implements Consumer<ShoppingListItem> {
    final ArrayList list;
    final int index;
    final ShoppingListViewModel viewModel;

    RemoveItemConsumer(ArrayList arrayList, int i, ShoppingListViewModel shoppingListViewModel) {
        this.list = arrayList;
        this.index = i;
        this.viewModel = shoppingListViewModel;
    }

    @Override
    public final void accept(ShoppingListItem shoppingListItem) {
        // remove(Object) matches by equals; if nothing matches, the list is unchanged but is still
        // posted.
        this.list.remove(shoppingListItem);
        int i = this.index;
        // Only a positive index moves the selection back, so index 0 leaves currentIndex as it
        // was.
        if (i > 0) {
            this.viewModel.setCurrentIndex(i - 1);
        }
        this.viewModel.getShoppingListLiveData().postValue(this.list);
    }
}
