/*
 * Implements shopping-list storage over the ShoppingListDatabase DAO, converting between
 * ShoppingListItem and ShoppingListEntity with the injected mapper. Reads come back as a Maybe
 * mapped to items. Writes and deletes are wrapped in Completable.fromCallable, so no DAO call
 * happens until something subscribes, and they run on whatever scheduler the subscriber picks. The
 * static accessors let the anonymous callables reach the private fields.
 */
package com.telsatec.isitvegan.di.local.shoppinglist;

import com.telsatec.isitvegan.di.local.shoppinglist.datasource.ShoppingListDataSource;
import com.telsatec.isitvegan.di.local.shoppinglist.mapper.ShoppingListMapper;
import com.telsatec.isitvegan.models.ShoppingListItem;
import com.telsatec.isitvegan.repository.local.shoppingList.entity.ShoppingListDatabase;
import com.telsatec.isitvegan.repository.local.shoppingList.entity.ShoppingListEntity;

import io.reactivex.Maybe;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ShoppingListRepository implements ShoppingListDataSource {

    private final ShoppingListDatabase database;

    private final ShoppingListMapper shoppingListMapper;

    /**
     * Both collaborators are required; null arguments fail here rather than at the first
     * subscription.
     */
    public ShoppingListRepository(ShoppingListDatabase database,
            ShoppingListMapper shoppingListMapper) {
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(shoppingListMapper, "shoppingListMapper");
        this.database = database;
        this.shoppingListMapper = shoppingListMapper;
    }

    /**
     * Static accessor that takes the repository explicitly; the anonymous classes below call it
     * with ShoppingListRepository.this.
     */
    public static final ShoppingListDatabase getDatabase(ShoppingListRepository $this) {
        return $this.database;
    }

    public static final ShoppingListMapper getMapper(ShoppingListRepository $this) {
        return $this.shoppingListMapper;
    }

    @Override
    public Maybe<List<ShoppingListItem>> getShoppingList() {
        // getAll() is called immediately, but the mapping runs only when the Maybe emits. Each
        // emitted list of entities becomes a list of items in the same order, and an empty Maybe
        // stays empty without mapping.
        final Maybe<List<ShoppingListItem>> shoppingListFlow = database.shoppingListDao().getAll()
                .map(new Function<List<ShoppingListEntity>, List<ShoppingListItem>>() {
                    @Override
                    public final List<ShoppingListItem> apply(
                            List<ShoppingListEntity> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        return getMapper(ShoppingListRepository.this).toItems(it);
                    }
                });

        // Null check on the built Maybe; it never changes the returned value.
        Intrinsics.checkNotNullExpressionValue(shoppingListFlow, "database.shoppingListIte…toShoppingListItems(it) }");
        return shoppingListFlow;
    }

    @Override
    public Completable deleteItem(final ShoppingListItem shoppingListItem) {
        Intrinsics.checkNotNullParameter(shoppingListItem, "shoppingListItem");
        // Deletes the item's row (matched by id); ShoppingListViewModel.deleteItem
        // alone uses it. fromCallable defers it to subscription; a DAO exception arrives as onError.
        Completable completable = Completable.fromCallable(new Callable<Object>() {
            public final void deleteItem() {
                getDatabase(ShoppingListRepository.this).shoppingListDao()
                        .delete(getMapper(ShoppingListRepository.this).toEntity(shoppingListItem));
            }

            @Override
            public Object call() {
                deleteItem();
                // Callable must return a value; Unit is returned and ignored, since a Completable
                // signals only completion or error.
                return Unit.INSTANCE;
            }
        });

        Intrinsics.checkNotNullExpressionValue(completable, "Completable.fromCallable…(shoppingListItem))\n    }");
        return completable;
    }

    @Override
    public Completable addItems(final List<ShoppingListItem> shoppingList) {
        Intrinsics.checkNotNullParameter(shoppingList, "shoppingList");
        // Items are written one by one with insert(). An empty list
        // completes without touching the DAO; if one save throws, the rest are skipped and the
        // Completable errors.
        Completable completable = Completable.fromCallable(new Callable<Object>() {
            public final void insertItems() {
                final Iterable<ShoppingListItem> shoppingListBeans = shoppingList;

                // Walks the caller's list as given, so items are inserted in list order and
                // duplicate items each make their own insert call.
                final Iterator<ShoppingListItem> shoppingListItem = shoppingListBeans.iterator();

                while (shoppingListItem.hasNext()) {
                    ShoppingListItem it = shoppingListItem.next();
                    // Each item goes through toEntity, which pairs its id with the item, before
                    // insert.
                    getDatabase(ShoppingListRepository.this).shoppingListDao()
                            .insert(getMapper(ShoppingListRepository.this).toEntity(it));
                }
            }

            @Override
            public Object call() {
                insertItems();
                // Same Unit return as in deleteItem; subscribers see only onComplete.
                return Unit.INSTANCE;
            }
        });

        Intrinsics.checkNotNullExpressionValue(completable, "Completable.fromCallable…Bean(it))\n        }\n    }");
        return completable;
    }
}
