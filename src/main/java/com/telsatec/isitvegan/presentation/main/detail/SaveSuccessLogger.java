package com.telsatec.isitvegan.presentation.main.detail;

import com.telsatec.isitvegan.models.ShoppingListItem;

import f.c.n.c_2;

import java.util.List;

/**
 * Success handler for saves from setItemChecked. The saved list is ignored and only "saved" is
 * printed.
 */
final class SaveSuccessLogger<T> implements c_2 {
    public static final SaveSuccessLogger INSTANCE = new SaveSuccessLogger();

    SaveSuccessLogger() {
    }

    @Override
    public void a(Object o) {
        a((List) o);
    }

    public final void a(List<ShoppingListItem> list) {
        System.out.print("saved");
    }
}
