package com.telsatec.isitvegan.presentation.main.detail.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.data.AnalyticsLogger;
import com.telsatec.isitvegan.models.ShoppingListItem;

import h.e_2;
import h.g_2;
import h.j_2;
import h.r;
import h.y.c.l_2;
import h.y.c.p;
import h.y.d.i_2;
import h.y.d.q;

import java.util.ArrayList;

/**
 * Reads listItems directly on every bind and count, and never copies it. Callers keep ownership,
 * and any change they make to the list shows up on the next bind.
 */
public final class ShoppingListAdapter extends RecyclerView.f_2<ShoppingListViewHolder> implements l.b.c.c.a {
    /**
     * The analytics logger is resolved on first access, not at construction, so building the
     * adapter never touches the resolver.
     */
    private final e_2 analyticsLazy = g_2.a(j_2.SYNCHRONIZED, new h.y.c.a() {
        @Override
        public final Object invoke() {
            l.b.c.a koin = ShoppingListAdapter.this.a();
            l.b.c.k.a qualifier = null;
            h.y.c.a parameters = null;
            return koin.c().i().g(q.a(AnalyticsLogger.class), qualifier, parameters);
        }
    });
    private ArrayList<ShoppingListItem> listItems = new ArrayList<>();
    /**
     * -1 means no row is selected, since no adapter position can equal it.
     */
    private int selectedPosition = -1;
    private l_2<? super Integer, r> itemRemoveListener;
    private l_2<? super Integer, r> swipeRemoveListener;
    private p<? super Integer, ? super String, r> textChangedListener;
    private p<? super Integer, ? super Boolean, r> checkChangedListener;

    private final AnalyticsLogger getAnalytics() {
        e_2 lazy = this.analyticsLazy;
        return (AnalyticsLogger) lazy.getValue();
    }

    /**
     * Swapping the list does not refresh any rows by itself; the caller has to request the
     * refresh.
     */
    public final void setListItems(ArrayList<ShoppingListItem> listItems) {
        i_2.e(listItems, "<set-?>");
        this.listItems = listItems;
    }

    public final void setItemRemoveListener(final l_2<? super Integer, r> onItemRemove) {
        i_2.e(onItemRemove, "onItemRemove");
        this.itemRemoveListener = onItemRemove;
    }

    public final void setSwipeRemoveListener(final l_2<? super Integer, r> onItemRemove) {
        i_2.e(onItemRemove, "onItemRemove");
        this.swipeRemoveListener = onItemRemove;
    }

    public final void setTextChangedListener(final p<? super Integer, ? super String, r> onTextChanged) {
        i_2.e(onTextChanged, "onTextChanged");
        this.textChangedListener = onTextChanged;
    }

    public final void setCheckChangedListener(final p<? super Integer, ? super Boolean, r> onCheckChanged) {
        i_2.e(onCheckChanged, "onCheckChanged");
        this.checkChangedListener = onCheckChanged;
    }

    @Override
    public void k(ShoppingListViewHolder holder, int position) {
        i_2.e(holder, "holder");
        // Only the row whose position equals selectedPosition is bound as selected.
        boolean selected = this.selectedPosition == position;
        holder.H(false);
        Object listItem = this.listItems.get(position);
        i_2.d(listItem, "listItems[position]");
        // Each callback captures the position passed to this bind, and listeners receive that
        // value rather than one looked up when the event fires.
        l_2 onTextChanged = new l_2() {
            public final void b(String it) {
                i_2.e(it, "it");
                p<? super Integer, ? super String, r> listener = ShoppingListAdapter.this.textChangedListener;
                // Every listener is optional. When none is set, the event is dropped without
                // error.
                if(listener != null) {
                    r result = (r)listener.f(position, it);
                }

            }

            @Override
            public Object d(Object value) {
                this.b((String)value);
                return r.a;
            }
        };
        l_2 onCheckChanged = new l_2() {
            public final void b(boolean checked) {
                p<? super Integer, ? super Boolean, r> listener = ShoppingListAdapter.this.checkChangedListener;
                if(listener != null) {
                    r result = (r)listener.f(position, checked);
                }

            }

            @Override
            public Object d(Object value) {
                this.b(((Boolean)value).booleanValue());
                return r.a;
            }
        };
        h.y.c.a onItemRemove = new h.y.c.a() {
            public final void b() {
                l_2<? super Integer, r> listener = ShoppingListAdapter.this.itemRemoveListener;
                if(listener != null) {
                    r result = (r)listener.d(position);
                }

            }

            @Override
            public Object invoke() {
                this.b();
                return r.a;
            }
        };
        h.y.c.a onSwipeRemove = new h.y.c.a() {
            public final void b() {
                l_2<? super Integer, r> listener = ShoppingListAdapter.this.swipeRemoveListener;
                if(listener != null) {
                    r result = (r)listener.d(position);
                }

            }

            @Override
            public Object invoke() {
                this.b();
                return r.a;
            }
        };
        holder.bind((ShoppingListItem) listItem, selected, onTextChanged, onCheckChanged, onItemRemove, onSwipeRemove);
    }

    @Override
    public ShoppingListViewHolder m(ViewGroup parent,
                                    int viewType) {
        i_2.e(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_list, parent, false);
        i_2.d(view, "view");
        return new ShoppingListViewHolder(view);
    }

    @Override
    public int d() {
        // The count always follows the current list's size, so an empty list shows no rows.
        return this.listItems.size();
    }

    /**
     * Only swipe removal logs analytics here. The removal itself is left to swipeRemoveListener,
     * and nothing happens if that listener is unset.
     */
    public final void onItemSwiped(int position) {
        this.getAnalytics().logShoppingListRemoveItem(AnalyticsLogger.RemovalMode.SWIPE);

        l_2<? super Integer, r> listener = this.swipeRemoveListener;
        if(listener != null) {
            r result = (r)listener.d(position);
        }

    }

    @Override
    public l.b.c.a a() {
        return l.b.c.c.a.a_2.a(this);
    }

    /**
     * Changing the selection does not rebind anything; it takes effect the next time rows are
     * bound.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
