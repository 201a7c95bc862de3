/*
 * Holds the shopping list for the fragment and keeps it in step with storage. The list lives in
 * shoppingListLiveData. Check and rename change an item in place, then save the whole list after
 * indexes are assigned. Delete removes an item only once storage confirms, and addItem inserts
 * only into the local list. Each Rx call subscribes on the io scheduler and delivers on the main
 * thread, and every subscription goes into disposables, which clearDisposables disposes.
 * currentIndex is the row the fragment selects; it starts at -1 and is set by addItem and by a
 * successful delete.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telsatec.isitvegan.models.ShoppingListItem;
import com.telsatec.isitvegan.presentation.main.detail.model.AddShoppingListItemUseCase;
import com.telsatec.isitvegan.presentation.main.detail.model.AddShoppingListItemsUseCase;
import com.telsatec.isitvegan.presentation.main.detail.model.GetShoppingListUseCase;
import com.telsatec.isitvegan.presentation.main.detail.model.ShoppingListIndexer;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.List;

public final class ShoppingListViewModel extends ViewModel {
    /**
     * Despite its type, this field is used only for deleteItem calls.
     */
    private final AddShoppingListItemUseCase deleteShoppingListItemUseCase;
    private int currentIndex;
    private CompositeDisposable disposables;
    private final GetShoppingListUseCase getShoppingListUseCase;
    private final MutableLiveData<ArrayList<ShoppingListItem>> shoppingListLiveData;
    private final AddShoppingListItemsUseCase saveShoppingListUseCase;
    private final ShoppingListIndexer updateListIndexUseCase;

    public ShoppingListViewModel(GetShoppingListUseCase getShoppingList, AddShoppingListItemsUseCase saveShoppingList, AddShoppingListItemUseCase deleteShoppingListItem, ShoppingListIndexer updateListIndex) {
        Intrinsics.checkNotNullParameter(getShoppingList, "getShoppingList");
        Intrinsics.checkNotNullParameter(saveShoppingList, "saveShoppingList");
        Intrinsics.checkNotNullParameter(deleteShoppingListItem, "deleteShoppingListItem");
        Intrinsics.checkNotNullParameter(updateListIndex, "updateListIndex");
        this.getShoppingListUseCase = getShoppingList;
        this.saveShoppingListUseCase = saveShoppingList;
        this.deleteShoppingListItemUseCase = deleteShoppingListItem;
        this.updateListIndexUseCase = updateListIndex;
        this.shoppingListLiveData = new MutableLiveData<>();
        // -1 means no row is selected.
        this.currentIndex = -1;
        this.disposables = new CompositeDisposable();
    }

    public final void clearDisposables() {
        disposables.dispose();
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final MutableLiveData<ArrayList<ShoppingListItem>> getShoppingListLiveData() {
        return shoppingListLiveData;
    }

    public final void loadShoppingList() {
        // A fresh container replaces the old one, so a load after clearDisposables can subscribe
        // again.
        this.disposables = new CompositeDisposable();
        Disposable subscription = this.getShoppingListUseCase.getShoppingList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                a((List) o);
            }

            // Publishes the loaded items sorted by their stored index
            public final void a(List<ShoppingListItem> list) {
                MutableLiveData<ArrayList<ShoppingListItem>> liveData = ShoppingListViewModel.this.getShoppingListLiveData();
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // Wrapping the sorted copy in an ArrayList gives the mutable type that the
                // LiveData holds and that the edit methods change in place.
                List sorted = CollectionsKt.sortedWith(list, new ShoppingListItemIndexComparator<>());
                liveData.postValue(new ArrayList<>(sorted));
            }
        }, IgnoreErrorConsumer.INSTANCE);
        this.disposables.add(subscription);
    }

    public final void setCurrentIndex(int i) {
        this.currentIndex = i;
    }

    public final void setItemChecked(int i, boolean checked) {
        ArrayList<ShoppingListItem> list = this.shoppingListLiveData.getValue();
        // Does nothing until a list has been published; an i outside the list throws
        // IndexOutOfBoundsException.
        if (list != null) {
            list.get(i).setChecked(checked);
            AddShoppingListItemsUseCase addShoppingListItemsUseCase = this.saveShoppingListUseCase;
            ShoppingListIndexer shoppingListIndexer = this.updateListIndexUseCase;
            Intrinsics.checkNotNullExpressionValue(list, "it");
            // The item changes in place, then the whole list, with indexes reassigned, is saved.
            // The LiveData is not reposted, and the outcome is only printed.
            Disposable subscription = addShoppingListItemsUseCase.addItems(shoppingListIndexer.assignIndexes(list)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(SaveSuccessLogger.INSTANCE, SaveErrorLogger.INSTANCE);
            this.disposables.add(subscription);
        }
    }

    public final void deleteItem(int i) {
        ArrayList list = this.shoppingListLiveData.getValue();
        if (list != null) {
            // The item stays in the list until storage confirms. RemoveItemConsumer then removes
            // it, adjusts currentIndex and reposts.
            Object obj = list.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "shoppingList[index]");
            Disposable subscription = this.deleteShoppingListItemUseCase.deleteItem((ShoppingListItem) obj).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RemoveItemConsumer(list, i, this), RemoveErrorLogger.INSTANCE);
            this.disposables.add(subscription);
        }
    }

    public final void renameItem(int i, String newTitle) {
        Intrinsics.checkNotNullParameter(newTitle, "newTitle");
        ArrayList<ShoppingListItem> list = this.shoppingListLiveData.getValue();
        if (list != null) {
            // Same order as setItemChecked: the title changes in place, then the reindexed list is
            // saved and the result is only printed.
            list.get(i).setTitle(newTitle);
            AddShoppingListItemsUseCase addShoppingListItemsUseCase = this.saveShoppingListUseCase;
            ShoppingListIndexer shoppingListIndexer = this.updateListIndexUseCase;
            Intrinsics.checkNotNullExpressionValue(list, "it");
            Disposable subscription = addShoppingListItemsUseCase.addItems(shoppingListIndexer.assignIndexes(list)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(UpdateSuccessLogger.INSTANCE, UpdateErrorLogger.INSTANCE);
            this.disposables.add(subscription);
        }
    }

    /**
     * With num null, the new item is appended; otherwise it goes just after position num. On a
     * 3-item list, addItem(null) sets currentIndex to 3 and appends. addItem(1) sets currentIndex
     * to 2 and inserts there, shifting the old item 2 to 3.
     */
    public final void addItem(Integer num) {
        ArrayList<ShoppingListItem> list = this.shoppingListLiveData.getValue();
        if (num == null) {
            this.currentIndex = list != null ? list.size() : 0;
        } else {
            this.currentIndex = num + 1;
        }
        // The item is built from a random int in 0..Integer.MAX_VALUE inclusive, false, an empty
        // title, and currentIndex; the last value is 0 when there is no list or it is empty.
        ShoppingListItem shoppingListItem = new ShoppingListItem(RangesKt.random(new IntRange(0, Integer.MAX_VALUE), Random.Default), false, "", list == null || list.isEmpty() ? 0 : this.currentIndex);
        if (num != null) {
            if (list != null) {
                // add throws IndexOutOfBoundsException when num + 1 exceeds the list size, for
                // example num 5 on a 3-item list.
                list.add(this.currentIndex, shoppingListItem);
            }
        } else if (list != null) {
            list.add(shoppingListItem);
        }
        // Nothing is saved here. When no list has been published, the new item is dropped and only
        // currentIndex changes.
        if (list != null) {
            this.shoppingListLiveData.postValue(list);
        }
    }
}
