/*
 * Immutable suggestion of a product, given by name, image and stamp strings. All three are set in
 * the constructor and returned unchanged by the getters, with no checking or conversion.
 */
package com.telsatec.isitvegan.models;

/**
 * Represents an suggestion for products.
 */
public final class ProductSuggestion {


    ///////////////////
    /// Variables  ///
    /////////////////

    private final String name;
    private final String image;
    private final String stamp;


    ///////////////////
    // Constructors //
    /////////////////

    public ProductSuggestion(String name, String image, String stamp) {
        this.name = name;
        this.image = image;
        this.stamp = stamp;
    }


    ///////////////////
    // Get methods //
    /////////////////

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStamp() {
        return this.stamp;
    }
}
