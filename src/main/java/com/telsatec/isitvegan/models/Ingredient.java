/*
 * Immutable pair of an ingredient's text and its vegan value, both held as strings and set only in
 * the constructor.
 */
package com.telsatec.isitvegan.models;

public final class Ingredient {


    ///////////////////
    /// Variables  ///
    /////////////////

    private final String text;

    /**
     * vegan is a String, not a boolean, and is returned exactly as stored.
     */
    private final String vegan;


    ///////////////////
    // Constructors //
    /////////////////

    public Ingredient(String text, String vegan) {
        this.text = text;
        this.vegan = vegan;
    }


    ///////////////////
    // Get Methods //
    /////////////////

    public final String getText() {
        return this.text;
    }

    public final String getVegan() {
        return this.vegan;
    }
}
