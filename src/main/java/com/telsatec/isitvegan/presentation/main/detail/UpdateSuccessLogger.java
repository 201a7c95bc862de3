package com.telsatec.isitvegan.presentation.main.detail;

import com.telsatec.isitvegan.models.ShoppingListItem;

import f.c.n.c_2;

import java.util.List;

/**
 * Success handler for saves from renameItem. The saved list is ignored and only "saved" is
 * printed.
 */
final class UpdateSuccessLogger<T> implements c_2 {
    public static final UpdateSuccessLogger INSTANCE = new UpdateSuccessLogger();

    UpdateSuccessLogger() {
    }

    @Override
    public void a(Object o) {
        a((List) o);
    }

    public final void a(List<ShoppingListItem> list) {
        System.out.print("saved");
    }
}
