package com.telsatec.isitvegan.presentation.main.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.q;

import com.telsatec.isitvegan.models.ShoppingListItem;
import com.telsatec.isitvegan.presentation.main.detail.model.AddShoppingListItemUseCase;
import com.telsatec.isitvegan.presentation.main.detail.model.AddShoppingListItemsUseCase;
import com.telsatec.isitvegan.presentation.main.detail.model.GetShoppingListUseCase;
import com.telsatec.isitvegan.presentation.main.detail.model.ShoppingListIndexer;

import h.t.j_2;
import h.y.d.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list in shoppingListLiveData. Edits change the loaded list in place, then either save
 * the whole list or republish it. Every edit method is a no-op on the list until the first load
 * has arrived.
 */
public final class ShoppingListViewModel extends ViewModel {
    private final AddShoppingListItemUseCase deleteShoppingListItemUseCase;
    private int currentIndex;
    private f.c.l.a disposables;
    private final GetShoppingListUseCase getShoppingListUseCase;
    private final q<ArrayList<ShoppingListItem>> shoppingListLiveData;
    private final AddShoppingListItemsUseCase saveShoppingListUseCase;
    private final ShoppingListIndexer updateListIndexUseCase;

    public ShoppingListViewModel(GetShoppingListUseCase getShoppingList, AddShoppingListItemsUseCase saveShoppingList, AddShoppingListItemUseCase deleteShoppingListItem, ShoppingListIndexer updateListIndex) {
        i_2.e(getShoppingList, "getShoppingList");
        i_2.e(saveShoppingList, "saveShoppingList");
        i_2.e(deleteShoppingListItem, "deleteShoppingListItem");
        i_2.e(updateListIndex, "updateListIndex");
        this.getShoppingListUseCase = getShoppingList;
        this.saveShoppingListUseCase = saveShoppingList;
        this.deleteShoppingListItemUseCase = deleteShoppingListItem;
        this.updateListIndexUseCase = updateListIndex;
        this.shoppingListLiveData = new q<>();
        // Stays -1 until addItem or a successful delete moves it.
        this.currentIndex = -1;
        this.disposables = new f.c.l.a();
    }

    public final void clearDisposables() {
        disposables.dispose();
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final q<ArrayList<ShoppingListItem>> getShoppingListLiveData() {
        return shoppingListLiveData;
    }

    public final void loadShoppingList() {
        // Replaced on every load; clearDisposables disposes whichever container is current.
        this.disposables = new f.c.l.a();
        f.c.l.b temp = this.getShoppingListUseCase.getShoppingList().h(f.c.q.a.a()).d(f.c.k.b.a.a()).e(new f.c.n.c_2() {
            @Override
            public void a(Object o) {
                a((List) o);
            }

            // Publishes the loaded items sorted by their stored index
            public final void a(List<ShoppingListItem> list) {
                q<ArrayList<ShoppingListItem>> liveData = ShoppingListViewModel.this.getShoppingListLiveData();
                i_2.d(list, "it");
                // The list is shown sorted by each item's stored index, as a new ArrayList.
                List sorted = j_2.N(list, new ShoppingListItemIndexComparator<>());
                liveData.k(new ArrayList<>(sorted));
            }
        }, IgnoreErrorConsumer.INSTANCE);
        this.disposables.b(temp);
    }

    public final void setCurrentIndex(int i) {
        this.currentIndex = i;
    }

    /**
     * i must be a valid position, or get throws IndexOutOfBoundsException.
     */
    public final void setItemChecked(int i, boolean checked) {
        ArrayList<ShoppingListItem> list = this.shoppingListLiveData.f();
        if (list != null) {
            list.get(i).setChecked(checked);
            AddShoppingListItemsUseCase addShoppingListItemsUseCase = this.saveShoppingListUseCase;
            ShoppingListIndexer shoppingListIndexer = this.updateListIndexUseCase;
            i_2.d(list, "it");
            // The whole list is saved after assignIndexes, not just the changed item. The live
            // data is not republished here.
            f.c.l.b subscribe = addShoppingListItemsUseCase.addItems(shoppingListIndexer.assignIndexes(list)).e(f.c.q.a.a()).b(f.c.k.b.a.a()).c(SaveSuccessLogger.INSTANCE, SaveErrorLogger.INSTANCE);
            this.disposables.b(subscribe);
        }
    }

    /**
     * The list only changes once the delete succeeds, in RemoveItemConsumer. On failure the row
     * stays.
     */
    public final void deleteItem(int i) {
        ArrayList list = this.shoppingListLiveData.f();
        if (list != null) {
            Object obj = list.get(i);
            i_2.d(obj, "shoppingList[index]");
            f.c.l.b subscribe = this.deleteShoppingListItemUseCase.addItem((ShoppingListItem) obj).e(f.c.q.a.a()).b(f.c.k.b.a.a()).c(new RemoveItemConsumer(list, i, this), RemoveErrorLogger.INSTANCE);
            this.disposables.b(subscribe);
        }
    }

    public final void renameItem(int i, String newTitle) {
        i_2.e(newTitle, "newTitle");
        ArrayList<ShoppingListItem> list = this.shoppingListLiveData.f();
        if (list != null) {
            list.get(i).setTitle(newTitle);
            AddShoppingListItemsUseCase addShoppingListItemsUseCase = this.saveShoppingListUseCase;
            ShoppingListIndexer shoppingListIndexer = this.updateListIndexUseCase;
            i_2.d(list, "it");
            f.c.l.b subscribe = addShoppingListItemsUseCase.addItems(shoppingListIndexer.assignIndexes(list)).e(f.c.q.a.a()).b(f.c.k.b.a.a()).c(UpdateSuccessLogger.INSTANCE, UpdateErrorLogger.INSTANCE);
            this.disposables.b(subscribe);
        }
    }

    /**
     * When num is null, the new item is appended: with 4 rows currentIndex becomes 4. When num is
     * 2, it is inserted at 3, directly under row 2. currentIndex then marks the new row.
     */
    public final void addItem(Integer num) {
        ArrayList<ShoppingListItem> list = this.shoppingListLiveData.f();
        if (num == null) {
            this.currentIndex = list != null ? list.size() : 0;
        } else {
            this.currentIndex = num + 1;
        }
        // The stored index is 0 for the first item of an empty or unloaded list, otherwise
        // currentIndex.
        ShoppingListItem shoppingListItem = new ShoppingListItem(h.a0.d_2.f(new h.a0.c_2(0, Integer.MAX_VALUE), h.z.c_2.b_3), false, "", list == null || list.isEmpty() ? 0 : this.currentIndex);
        if (num != null) {
            if (list != null) {
                list.add(this.currentIndex, shoppingListItem);
            }
        } else if (list != null) {
            list.add(shoppingListItem);
        }
        this.shoppingListLiveData.k(list);
    }
}
