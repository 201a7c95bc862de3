/*
 * Drives the shopping list tab end to end under Robolectric. Each test seeds Room rows through the
 * data source the app gets from Koin, opens MainActivity as a newly signed-up user and switches
 * the bottom bar to the list. It then edits, ticks, adds or swipes RecyclerView rows and waits
 * until both the rows on screen and the stored rows match. The helpers shown and stored turn each
 * side into a list of strings, so a single equals check covers order, titles, checked state and
 * index. The inherited waitFor and idle handle timing, because loads and saves run on RxJava's io
 * scheduler.
 */
package com.telsatec.isitvegan.presentation.main.detail;


import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.di.local.shoppinglist.datasource.ShoppingListDataSource;
import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ShoppingListItem;
import com.telsatec.isitvegan.presentation.main.MainActivity;
import com.telsatec.isitvegan.testing.AppTestCase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The shopping list tab, through MainActivity's bottom bar down to Room. */
public class ShoppingListFragmentTest extends AppTestCase {

    @Test
    public void addTypeTickAndSwipeARow() throws Exception {
        // Every seeded row starts unchecked (see item); the id and the display index are set
        // separately.
        seed(item(1, "Milk", 0));
        RecyclerView rows = openShoppingList();
        // A wait is needed because the first load arrives asynchronously; until rows are laid out,
        // shown throws a NullPointerException instead of returning a list.
        waitFor(() -> shown(rows).equals(Arrays.asList("Milk")));
        // The add button sits outside the RecyclerView, so it is looked up from the root view.
        rows.getRootView().findViewById(R.id.shoppingListAdd).performClick();
        waitFor(() -> shown(rows).size() == 2);
        // The new row gets index 1; typing and ticking it must both reach Room, giving Oats+1,
        // while Milk stays unchecked at index 0.
        title(rows, 1).setText("Oats");
        check(rows, 1).setChecked(true);
        waitFor(() -> stored().equals(Arrays.asList("Milk-0", "Oats+1")));
        // After the swipe the remaining row is still expected at index 1, so this path does not
        // renumber the rows that are left.
        swipe(rows, 0);
        waitFor(() -> shown(rows).equals(Arrays.asList("Oats")));
        waitFor(() -> stored().equals(Arrays.asList("Oats+1")));
    }

    @Test
    public void rowsLoadSortedByIndex() throws Exception {
        // Indexes are seeded out of id order (2, 0, 1), so the expected Milk, Bread, Rice order
        // can only come from sorting by index.
        seed(item(1, "Rice", 2), item(2, "Milk", 0), item(3, "Bread", 1));
        RecyclerView rows = openShoppingList();
        waitFor(() -> shown(rows).equals(Arrays.asList("Milk", "Bread", "Rice")));
    }

    @Test
    public void addBelowInsertsUnderTheRowAndAddAppends() throws Exception {
        seed(item(1, "Milk", 0), item(2, "Bread", 1), item(3, "Rice", 2));
        RecyclerView rows = openShoppingList();
        waitFor(() -> shown(rows).size() == 3);
        // Enter on row 0 inserts an empty row directly below it, at position 1, and moves focus
        // there instead of appending.
        title(rows, 0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> shown(rows).equals(Arrays.asList("Milk", "", "Bread", "Rice")));
        waitFor(() -> title(rows, 1).isFocused());
        // After that insert Rice is at position 3, the last row, so Enter there adds the new row
        // at position 4.
        title(rows, 3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> shown(rows).equals(Arrays.asList("Milk", "", "Bread", "Rice", "")));
        waitFor(() -> title(rows, 4).isFocused());
        // The add button always appends: with five rows the new empty row lands at position 5 and
        // takes focus.
        rows.getRootView().findViewById(R.id.shoppingListAdd).performClick();
        waitFor(() -> shown(rows).size() == 6 && shown(rows).get(5).isEmpty());
        waitFor(() -> title(rows, 5).isFocused());
    }

    @Test
    public void savingRenumbersTheWholeListInShownOrder() throws Exception {
        // Seeded indexes 5, 10 and 20 have gaps; a save is expected to rewrite them to 0..3 in
        // screen order, so Bread goes from 10 to 2 and Rice from 20 to 3.
        seed(item(1, "Milk", 5), item(2, "Bread", 10), item(3, "Rice", 20));
        RecyclerView rows = openShoppingList();
        waitFor(() -> shown(rows).size() == 3);
        title(rows, 0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> shown(rows).size() == 4);
        title(rows, 1).setText("Oats");
        waitFor(() -> stored().equals(Arrays.asList("Milk-0", "Oats-1", "Bread-2", "Rice-3")));
        // Ticking Rice at position 3 saves again; only its checked flag changes and the indexes
        // stay 0..3.
        check(rows, 3).setChecked(true);
        waitFor(() -> stored().equals(Arrays.asList("Milk-0", "Oats-1", "Bread-2", "Rice+3")));
    }

    @Test
    public void swipedRowStaysDeletedAfterReload() throws Exception {
        seed(item(1, "Milk", 0), item(2, "Bread", 1), item(3, "Rice", 2));
        RecyclerView rows = openShoppingList();
        waitFor(() -> shown(rows).size() == 3);
        // Swiping the last row leaves two rows, and focus is expected to move to the new last row,
        // Bread at position 1.
        swipe(rows, 2);
        waitFor(() -> shown(rows).equals(Arrays.asList("Milk", "Bread")));
        waitFor(() -> title(rows, 1).isFocused());
        waitFor(() -> stored().equals(Arrays.asList("Milk-0", "Bread-1")));
        // A second MainActivity reads the list back from Room, which shows the delete was stored
        // and not only removed from the adapter.
        RecyclerView reloaded = openShoppingList();
        waitFor(() -> shown(reloaded).equals(Arrays.asList("Milk", "Bread")));
    }

    @Test
    public void addTappedBeforeTheFirstLoadLeavesTheListToLoad() throws Exception {
        seed(item(1, "Tea", 0));
        // Counted down only after the tap, so every piece of io-scheduler work is held back until
        // then.
        CountDownLatch tapped = new CountDownLatch(1);
        // Background work waits for the tap, so the first load arrives after it.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(work -> new Thread(() -> {
            // Each task gets its own thread that blocks on the latch; if that thread is
            // interrupted the task is dropped without running.
            try {
                tapped.await();
            } catch (InterruptedException e) {
                return;
            }
            work.run();
        }).start()));
        try {
            RecyclerView rows = openShoppingList();
            // Clicked while the first load is still held back, so the adapter has no rows yet.
            rows.getRootView().findViewById(R.id.shoppingListAdd).performClick();
            idle();
            // Releasing the latch lets the load run; the expected list is just Tea, so the earlier
            // tap must leave no extra blank row and must not stop the loaded rows from showing.
            tapped.countDown();
            waitFor(() -> shown(rows).equals(Arrays.asList("Tea")));
        } finally {
            // Resetting in finally restores the normal io scheduler even if the wait fails, so
            // later tests do not block on the latch.
            RxJavaPlugins.reset();
        }
    }

    /** Starts MainActivity for a signed-in user and picks the shopping list tab. */
    private static RecyclerView openShoppingList() {
        // The nanoTime suffix gives each call a different address, so repeated calls in one test
        // do not clash; idle lets the sign-up finish before the activity starts.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("t6-" + System.nanoTime() + "@example.com", "secret123");
        idle();
        // setup runs the activity through create, start and resume so its views exist.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.mainBottomBar)).setSelectedItemId(R.id.actionShoppingList);
        // idle lets the tab switch finish before the list view is looked up.
        idle();
        return activity.findViewById(R.id.shoppingListItems);
    }

    /** What ItemTouchHelper does on a swipe: the fragment's callback gets the row's holder. */
    private static void swipe(RecyclerView rows, int position) {
        // The list's first item decoration is taken as the ItemTouchHelper, and its mCallback
        // field is read through reflection.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(rows.getItemDecorationAt(0), "mCallback");
        // The holder must be laid out, because findViewHolderForAdapterPosition returns null for a
        // position with no bound view.
        callback.onSwiped(rows.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }

    private static EditText title(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemShoppingListTitle);
    }

    private static CheckBox check(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemShoppingListCheck);
    }

    /** The titles of the rows on screen, in order (NullPointerException while not laid out). */
    private static List<String> shown(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Counts adapter items, not child views, so every item needs a bound holder or title
        // throws.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(title(rows, i).getText().toString());
        }
        return titles;
    }

    private static ShoppingListItem item(int id, String title, int index) {
        return new ShoppingListItem(id, false, title, index);
    }

    private static ShoppingListDataSource dataSource() {
        return KoinJavaComponent.get(DataSourceProvider.class).getLocal().getShoppingListDataSource();
    }

    private static void seed(ShoppingListItem... items) {
        // blockingAwait finishes the seed before the activity opens, so the first load already
        // sees it.
        dataSource().addItems(Arrays.asList(items)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /** Room's rows by stored index as "title" then "+" (checked) or "-", then the index. */
    private static List<String> stored() {
        // Copied into a new list so it can be sorted in place.
        List<ShoppingListItem> items = new ArrayList<>(dataSource().getShoppingList().subscribeOn(Schedulers.io()).blockingGet());
        // Sorting by stored index removes any dependence on Room's return order: Bread at 2 and
        // Milk at 0 come out as Milk-0, then Bread-2.
        items.sort(Comparator.comparingInt(ShoppingListItem::getIndex));
        List<String> rows = new ArrayList<>();
        for (ShoppingListItem item : items) {
            rows.add(item.getTitle() + (item.getChecked() ? "+" : "-") + item.getIndex());
        }
        return rows;
    }

    /** Polls (main looper, then a short sleep) for up to 4 s; rows not laid out yet count as false. */}
