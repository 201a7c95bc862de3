/*
 * Mutable shopping list entry with an id, a checked flag, a title and an index, each with a getter
 * and a setter. Unlike most of the other model classes here, every field can be changed after
 * construction. Nothing ties index to id, so the code that uses the item must keep the two
 * consistent.
 */
package com.telsatec.isitvegan.models;

public final class ShoppingListItem {


    ///////////////////
    /// Variables  ///
    /////////////////

    private int id;

    private boolean checked;

    private String title;

    /**
     * index is stored separately from id, and setIndex changes only this field.
     */
    private int index;


    ///////////////////
    // Constructors //
    /////////////////

    public ShoppingListItem(int id, boolean checked, String title, int index) {
        this.id = id;
        this.checked = checked;
        this.title = title;
        this.index = index;
    }


    ///////////////////
    // Get Methods //
    /////////////////

    public final boolean getChecked() {
        return this.checked;
    }

    public final int getId() {
        return this.id;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getTitle() {
        return this.title;
    }


    ///////////////////
    // Set Methods //
    /////////////////

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setTitle( String title) {
        this.title = title;
    }
}
