/*
 * Success handler for the save that follows a rename; it prints a fixed message.
 */
package com.telsatec.isitvegan.presentation.main.detail;

import com.telsatec.isitvegan.models.ShoppingListItem;

import io.reactivex.functions.Consumer;

import java.util.List;

final class UpdateSuccessLogger implements Consumer {
    public static final UpdateSuccessLogger INSTANCE = new UpdateSuccessLogger();

    UpdateSuccessLogger() {
    }

    /**
     * This is a raw Consumer bridge: it casts the emitted value to List and passes it to a, which
     * ignores it.
     */
    @Override
    public void accept(Object o) {
        a((List) o);
    }

    public final void a(List<ShoppingListItem> list) {
        System.out.print("saved");
    }
}
