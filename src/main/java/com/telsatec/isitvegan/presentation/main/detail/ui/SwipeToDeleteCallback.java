package com.telsatec.isitvegan.presentation.main.detail.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g_2;

import h.y.d.i_2;

public final class SwipeToDeleteCallback extends g_2.i_2 {
    private final ShoppingListAdapter adapter;

    public SwipeToDeleteCallback(ShoppingListAdapter adapter) {
        super(0, 12);
        i_2.e(adapter, "adapter");
        this.adapter = adapter;
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.c0 viewHolder, RecyclerView.c0 target) {
        i_2.e(recyclerView, "recyclerView");
        i_2.e(viewHolder, "viewHolder");
        i_2.e(target, "target");
        return true;
    }

    @Override
    public void B(RecyclerView.c0 viewHolder,
                    int direction) {
        i_2.e(viewHolder, "viewHolder");
        // The position is read from the holder at swipe time. The direction value is ignored, so
        // every swipe takes the same removal path.
        int position = viewHolder.k();
        ShoppingListAdapter shoppingListAdapter = this.adapter;
        shoppingListAdapter.onItemSwiped(position);
    }
}
