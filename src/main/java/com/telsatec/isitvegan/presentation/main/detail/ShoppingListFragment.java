/*
 * Shows the shopping list in a RecyclerView and passes user edits to ShoppingListViewModel. When
 * the view exists, onViewCreated wires the adapter, the layout manager, swipe handling and the
 * adapter callbacks. It then observes the view model's LiveData and asks for a load. Each list
 * posted there is pushed into the adapter, with the view model's current index as the selected
 * row. The view model, adapter and analytics logger come from Koin through lazy delegates, so
 * nothing is resolved before first use. Views are found through a cache that is emptied in
 * onDestroyView.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.ResourceIds;
import com.telsatec.isitvegan.data.AnalyticsLogger;
import com.telsatec.isitvegan.models.ShoppingListItem;
import com.telsatec.isitvegan.presentation.main.detail.ui.ShoppingListAdapter;
import com.telsatec.isitvegan.presentation.main.detail.ui.SwipeToDeleteCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShoppingListFragment extends Fragment {
    /**
     * The view model delegate uses LazyThreadSafetyMode.NONE, so it must be first read from one
     * thread only; here that happens in lifecycle callbacks and UI listeners.
     */
    private final Lazy viewModel$delegate;
    private final Lazy adapter$delegate;
    private final Lazy repository$delegate;
    private HashMap viewCache;

    public ShoppingListFragment() {
        ScopeProvider scopeProvider = new ScopeProvider(this);
        // The view model is looked up with this fragment as its owner, supplied through
        // ScopeProvider.
        this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ShoppingListViewModelProvider(this, null, null, scopeProvider, null));
        this.adapter$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ShoppingListAdapterProvider(this, null, null));
        this.repository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ShoppingListRepositoryProvider(this, null, null));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_shopping_list, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The adapter must be attached before observation starts, and observation must start
        // before the load. This way the list posted by the load lands in an adapter already bound
        // to the RecyclerView.
        setUpShoppingList();
        observeShoppingList();
        getViewModel().loadShoppingList();
    }

    private final ShoppingListAdapter getAdapter() {
        return (ShoppingListAdapter) adapter$delegate.getValue();
    }

    private final AnalyticsLogger getRepository() {
        return (AnalyticsLogger) repository$delegate.getValue();
    }

    private final ShoppingListViewModel getViewModel() {
        return (ShoppingListViewModel) viewModel$delegate.getValue();
    }

    private final void observeShoppingList() {
        // The fragment itself is the lifecycle owner, so LiveData keeps this observer until the
        // fragment is destroyed.
        getViewModel().getShoppingListLiveData().observe(this, new Observer<ArrayList<ShoppingListItem>>() {
            @Override
            public final void onChanged(ArrayList<ShoppingListItem> list) {
                ShoppingListAdapter adapter = getAdapter();
                Intrinsics.checkNotNullExpressionValue(list, "it");
                adapter.setListItems(list);
                // The selection comes from the view model's currentIndex. It is -1 until addItem
                // or a successful delete sets it.
                getAdapter().setSelectedPosition(getViewModel().getCurrentIndex());
                // The whole adapter is refreshed rather than a single row.
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    private final void setUpShoppingList() {
        // findCachedView returns null when getView() has no view. This method therefore runs from
        // onViewCreated, once the inflated view exists.
        RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds.shoppingListItems);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "shoppingListItems");
        recyclerView.setAdapter(getAdapter());
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(ResourceIds.shoppingListItems);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "shoppingListItems");
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        // SwipeToDeleteCallback is given the adapter, and the swipe-remove listener is set on that
        // adapter further below.
        new ItemTouchHelper(new SwipeToDeleteCallback(getAdapter())).attachToRecyclerView((RecyclerView) findCachedView(ResourceIds.shoppingListItems));
        ((LinearLayout) findCachedView(ResourceIds.shoppingListAdd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The footer button logs a new item with true, and addItem(null) appends it at the
                // end.
                getRepository().logShoppingListNewItem(true);
                getViewModel().addItem(null);
            }
        });
        // Adapter callback: the boxed index and title arrive through invoke and are unboxed. The
        // item is renamed in the view model, which then saves the whole list.
        final class TitleChangedCallback extends kotlin.jvm.internal.Lambda implements Function2 {
            TitleChangedCallback() {
                super(2);
            }

            public final void onTitleChanged(int i, String newTitle) {
                Intrinsics.checkNotNullParameter(newTitle, "newTitle");
                getViewModel().renameItem(i, newTitle);
            }

            @Override
            public Object invoke(Object index, Object title) {
                onTitleChanged(((Number) index).intValue(), (String) title);
                return Unit.INSTANCE;
            }
        }
        getAdapter().setTextChangedListener(new TitleChangedCallback());
        // Adapter callback: logs the new checked state, then stores it on the item at that
        // position; the view model saves the list.
        final class CheckChangedCallback extends kotlin.jvm.internal.Lambda implements Function2 {
            CheckChangedCallback() {
                super(2);
            }

            public final void onCheckChanged(int i, boolean checked) {
                getRepository().logShoppingListCheckItem(checked);
                getViewModel().setItemChecked(i, checked);
            }

            @Override
            public Object invoke(Object index, Object checked) {
                onCheckChanged(((Number) index).intValue(), (Boolean) checked);
                return Unit.INSTANCE;
            }
        }
        getAdapter().setCheckChangedListener(new CheckChangedCallback());
        // Registered through setItemRemoveListener, this callback adds a blank item just below
        // position i. The view model inserts at i + 1 and selects it, and analytics records it
        // with false, unlike the footer button.
        final class AddBelowCallback extends kotlin.jvm.internal.Lambda implements Function1 {
            AddBelowCallback() {
                super(1);
            }

            public final void onAddBelow(int i) {
                getRepository().logShoppingListNewItem(false);
                getViewModel().addItem(i);
            }

            @Override
            public Object invoke(Object index) {
                onAddBelow(((Number) index).intValue());
                return Unit.INSTANCE;
            }
        }
        getAdapter().setItemRemoveListener(new AddBelowCallback());
        // Swipe callback that asks the view model to delete the item at that position; the list is
        // republished only after storage confirms.
        final class SwipeRemoveCallback extends kotlin.jvm.internal.Lambda implements Function1 {
            SwipeRemoveCallback() {
                super(1);
            }

            public final void onRemove(int i) {
                getViewModel().deleteItem(i);
            }

            @Override
            public Object invoke(Object index) {
                onRemove(((Number) index).intValue());
                return Unit.INSTANCE;
            }
        }
        getAdapter().setSwipeRemoveListener(new SwipeRemoveCallback());
    }

    @Override
    public void onDestroy() {
        // Disposing cancels pending loads and saves. loadShoppingList creates a fresh
        // CompositeDisposable, so a later load can still subscribe.
        getViewModel().clearDisposables();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied before a new
        // view can be created.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view with id i under the fragment's root and caches each lookup. It returns null
     * when there is no root view. An id that is not found is stored as null, which reads as a
     * miss, so it is searched again on the next call.
     */
    public View findCachedView(int i) {
        View view;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        View view2 = (View) (hashMap != null ? hashMap.get(Integer.valueOf(i)) : null);
        if (view2 != null) {
            return view2;
        }
        View root = getView();
        if (root == null) {
            view = null;
        } else {
            view = root.findViewById(i);
            HashMap hashMap2 = this.viewCache;
            if (hashMap2 != null) {
                hashMap2.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }
}
