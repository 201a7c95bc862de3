/*
 * Links ItemTouchHelper swipe gestures to the shopping list adapter. When a row is swiped away,
 * its adapter position is passed to ShoppingListAdapter.onItemSwiped, which logs the removal and
 * calls the swipe listener.
 */
package com.telsatec.isitvegan.presentation.main.detail.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private final ShoppingListAdapter adapter;

    public SwipeToDeleteCallback(ShoppingListAdapter adapter) {
        // The drag-direction argument is zero, so no drags are enabled; 12 is the set of swipe
        // directions handed to SimpleCallback.
        super(0, 12);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");
        // Reports success without changing any data; no drag directions are enabled in the
        // constructor.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder,
                    int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The position is passed on without a check; removing the item is left to the adapter's
        // swipe listener.
        int position = viewHolder.getAdapterPosition();
        ShoppingListAdapter shoppingListAdapter = this.adapter;
        shoppingListAdapter.onItemSwiped(position);
    }
}
