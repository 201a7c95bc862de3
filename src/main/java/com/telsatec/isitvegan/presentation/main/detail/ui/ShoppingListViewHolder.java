/*
 * Binds one shopping list row and sends its edits to callbacks passed in on each bind, so the
 * holder keeps no item reference of its own. RecyclerView reuses holders, so bind detaches the
 * previous watcher and check listener before it writes the new values, then attaches listeners
 * that capture the new callbacks. Editor actions and hardware keys are handled by separate
 * listeners.
 */
package com.telsatec.isitvegan.presentation.main.detail.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.models.ShoppingListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One row of item_shopping_list: an editable title and a check box. Enter on the title reports
 * onItemRemove (the fragment adds a row below), backspace on an empty title reports onSwipeRemove.
 */
public final class ShoppingListViewHolder extends RecyclerView.ViewHolder {
    private final EditText title;
    private final CheckBox check;
    /**
     * Holds the watcher added by the last bind, only so the next bind can remove it. It is null
     * before the first bind.
     */
    private TextWatcher titleWatcher;

    public ShoppingListViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.itemShoppingListTitle);
        this.check = itemView.findViewById(R.id.itemShoppingListCheck);
    }

    public final void bind(ShoppingListItem item, boolean selected,
                           final Function1<? super String, Unit> onTextChanged,
                           final Function1<? super Boolean, Unit> onCheckChanged,
                           final Function0<Unit> onItemRemove,
                           final Function0<Unit> onSwipeRemove) {
        // Listeners from an earlier bind come off first, so setting the values below reports nothing.
        if (this.titleWatcher != null) {
            this.title.removeTextChangedListener(this.titleWatcher);
        }
        // A CheckBox holds a single change listener, so passing null clears it. Text watchers pile
        // up and must be removed one by one, which is why the watcher field exists.
        this.check.setOnCheckedChangeListener(null);
        this.title.setText(item.getTitle());
        this.check.setChecked(item.getChecked());

        this.titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, for example each typed character, and passes the whole
                // current text rather than the changed part.
                onTextChanged.invoke(s.toString());
            }
        };
        this.title.addTextChangedListener(this.titleWatcher);
        // The new listener captures this bind's onCheckChanged, so a recycled row reports to its
        // current item only.
        this.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onCheckChanged.invoke(isChecked);
            }
        });
        this.title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboard actions (any actionId other than IME_NULL) report at once.
                // IME_NULL comes with a key event that has a down and an up, so only the down, or
                // a missing event, counts, which gives one call per press. Returning true consumes
                // every action.
                if (actionId != EditorInfo.IME_NULL || event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    onItemRemove.invoke();
                }
                return true;
            }
        });
        this.title.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Both halves of the key are consumed so no line break reaches the title.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        onItemRemove.invoke();
                    }
                    return true;
                }
                // Delete reports only on key down and only on an empty title, then consumes the
                // key. On a non-empty title it falls through, so the normal character delete
                // happens.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && title.getText().length() == 0) {
                    onSwipeRemove.invoke();
                    return true;
                }
                // Any other key is left to the EditText's own handling.
                return false;
            }
        });
        // Only a row the caller marks as selected takes focus. Unselected rows leave focus where
        // it is.
        if (selected) {
            this.title.requestFocus();
        }
    }
}
