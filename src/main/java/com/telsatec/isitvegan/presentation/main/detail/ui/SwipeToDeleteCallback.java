package com.telsatec.isitvegan.presentation.main.detail.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import h.y.d.i_2;

public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private final ShoppingListAdapter adapter;

    public SwipeToDeleteCallback(ShoppingListAdapter adapter) {
        super(0, 12);
        i_2.e(adapter, "adapter");
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        i_2.e(recyclerView, "recyclerView");
        i_2.e(viewHolder, "viewHolder");
        i_2.e(target, "target");
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder,
                    int direction) {
        i_2.e(viewHolder, "viewHolder");
        // The position is read from the holder at swipe time. The direction value is ignored, so
        // every swipe takes the same removal path.
        int position = viewHolder.getAdapterPosition();
        ShoppingListAdapter shoppingListAdapter = this.adapter;
        shoppingListAdapter.onItemSwiped(position);
    }
}
