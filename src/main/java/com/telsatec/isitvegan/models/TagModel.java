/*
 * Selectable tag whose title is fixed at construction. The selection flag can be read with
 * isSelected and changed with setSelected, so the same instance can be toggled without being
 * replaced.
 */
package com.telsatec.isitvegan.models;

/**
 * Represents a tag that can be selected.
 */
public final class TagModel {


    ///////////////////
    /// Variables  ///
    /////////////////

    private final String title;

    /**
     * The only mutable field; it starts with whatever value the constructor received.
     */
    private boolean isSelected;


    ///////////////////
    // Constructors //
    /////////////////

    public TagModel(String title, boolean isSelected) {
        this.title = title;
        this.isSelected = isSelected;
    }


    ///////////////////
    // Get Methods //
    /////////////////

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }


    ///////////////////
    // Set Methods //
    /////////////////

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
