/*
 * Shows shopping list items in a RecyclerView and passes per-row events back to its owner through
 * four optional callbacks: text change, check change, removal by button and removal by swipe. The
 * owner sets the backing list, the selected position and the callbacks through setters.
 * onBindViewHolder wraps each callback in a closure bound to the row's position and hands them to
 * the view holder. Swipes reported through onItemSwiped are logged to analytics before they reach
 * the swipe listener, and the analytics logger is fetched lazily from the Koin root scope.
 */
package com.telsatec.isitvegan.presentation.main.detail.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.data.AnalyticsLogger;
import com.telsatec.isitvegan.models.ShoppingListItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

import java.util.ArrayList;

public final class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListViewHolder> implements KoinComponent {
    /**
     * The Koin lookup runs on first access only; SYNCHRONIZED makes concurrent first calls share
     * that single lookup.
     */
    private final Lazy analyticsLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0() {
        @Override
        public final Object invoke() {
            Qualifier qualifier = null;
            Function0 parameters = null;
            return ShoppingListAdapter.this.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AnalyticsLogger.class), qualifier, parameters);
        }
    });
    /**
     * Replaced as a whole by setListItems; bound positions index into whichever list is current
     * when a row is bound.
     */
    private ArrayList<ShoppingListItem> listItems = new ArrayList<>();
    /**
     * -1 matches no adapter position, so no row is bound as selected until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;
    /**
     * Any of these four listeners may stay null; an event that arrives while its listener is null
     * is dropped.
     */
    private Function1<? super Integer, Unit> itemRemoveListener;
    private Function1<? super Integer, Unit> swipeRemoveListener;
    private Function2<? super Integer, ? super String, Unit> textChangedListener;
    private Function2<? super Integer, ? super Boolean, Unit> checkChangedListener;

    private final AnalyticsLogger getAnalytics() {
        Lazy lazy = this.analyticsLazy;
        return (AnalyticsLogger) lazy.getValue();
    }

    /**
     * Only swaps the reference and sends no change notification, so the caller must refresh the
     * RecyclerView for the new items to show.
     */
    public final void setListItems(ArrayList<ShoppingListItem> listItems) {
        Intrinsics.checkNotNullParameter(listItems, "<set-?>");
        this.listItems = listItems;
    }

    public final void setItemRemoveListener(final Function1<? super Integer, Unit> onItemRemove) {
        Intrinsics.checkNotNullParameter(onItemRemove, "onItemRemove");
        this.itemRemoveListener = onItemRemove;
    }

    public final void setSwipeRemoveListener(final Function1<? super Integer, Unit> onItemRemove) {
        Intrinsics.checkNotNullParameter(onItemRemove, "onItemRemove");
        this.swipeRemoveListener = onItemRemove;
    }

    public final void setTextChangedListener(final Function2<? super Integer, ? super String, Unit> onTextChanged) {
        Intrinsics.checkNotNullParameter(onTextChanged, "onTextChanged");
        this.textChangedListener = onTextChanged;
    }

    public final void setCheckChangedListener(final Function2<? super Integer, ? super Boolean, Unit> onCheckChanged) {
        Intrinsics.checkNotNullParameter(onCheckChanged, "onCheckChanged");
        this.checkChangedListener = onCheckChanged;
    }

    @Override
    public void onBindViewHolder(ShoppingListViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Selection is worked out at bind time, so a new selectedPosition shows only on rows that
        // are bound again.
        boolean selected = this.selectedPosition == position;
        // Marks this holder as not recyclable, so RecyclerView keeps it instead of reusing it for
        // another position.
        holder.setIsRecyclable(false);
        Object listItem = this.listItems.get(position);
        Intrinsics.checkNotNullExpressionValue(listItem, "listItems[position]");
        // Every closure captures the position from this bind; if rows shift without a rebind,
        // listeners receive the position the row had when it was bound.
        Function1 onTextChanged = new Function1() {
            public final void b(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The listener field is read when the event fires, not at bind time, so a listener
                // set after binding still receives events.
                Function2<? super Integer, ? super String, Unit> listener = ShoppingListAdapter.this.textChangedListener;
                if(listener != null) {
                    listener.invoke(position, it);
                }

            }

            @Override
            public Object invoke(Object value) {
                this.b((String)value);
                return Unit.INSTANCE;
            }
        };
        Function1 onCheckChanged = new Function1() {
            public final void b(boolean checked) {
                Function2<? super Integer, ? super Boolean, Unit> listener = ShoppingListAdapter.this.checkChangedListener;
                if(listener != null) {
                    listener.invoke(position, checked);
                }

            }

            @Override
            public Object invoke(Object value) {
                this.b(((Boolean)value).booleanValue());
                return Unit.INSTANCE;
            }
        };
        Function0 onItemRemove = new Function0() {
            public final void b() {
                Function1<? super Integer, Unit> listener = ShoppingListAdapter.this.itemRemoveListener;
                if(listener != null) {
                    listener.invoke(position);
                }

            }

            @Override
            public Object invoke() {
                this.b();
                return Unit.INSTANCE;
            }
        };
        // Unlike onItemSwiped, this path calls the swipe listener without logging an analytics
        // event.
        Function0 onSwipeRemove = new Function0() {
            public final void b() {
                Function1<? super Integer, Unit> listener = ShoppingListAdapter.this.swipeRemoveListener;
                if(listener != null) {
                    listener.invoke(position);
                }

            }

            @Override
            public Object invoke() {
                this.b();
                return Unit.INSTANCE;
            }
        };
        holder.bind((ShoppingListItem) listItem, selected, onTextChanged, onCheckChanged, onItemRemove, onSwipeRemove);
    }

    @Override
    public ShoppingListViewHolder onCreateViewHolder(ViewGroup parent,
                                    int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ShoppingListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.listItems.size();
    }

    /**
     * Called by SwipeToDeleteCallback; the SWIPE removal is logged first, so the analytics event
     * is recorded even when no swipe listener is set.
     */
    public final void onItemSwiped(int position) {
        this.getAnalytics().logShoppingListRemoveItem(AnalyticsLogger.RemovalMode.SWIPE);

        Function1<? super Integer, Unit> listener = this.swipeRemoveListener;
        if(listener != null) {
            listener.invoke(position);
        }

    }

    @Override
    public Koin getKoin() {
        // Delegates to KoinComponent's default lookup, which the analytics lazy above uses to
        // reach the root scope.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Sends no change notification; the highlight moves only when the affected rows are bound
     * again.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
