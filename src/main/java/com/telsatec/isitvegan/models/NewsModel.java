/*
 * Immutable news item holding a title, date, description and image URL as strings fixed at
 * construction; the getters return them unchanged, and neither the date nor the URL is parsed.
 */
package com.telsatec.isitvegan.models;

public final class NewsModel {


    ///////////////////
    /// Variables  ///
    /////////////////

    private final String title;
    /**
     * The date is kept as plain text; nothing here checks or formats it.
     */
    private final String date;
    private final String description;
    private final String imageUrl;


    ///////////////////
    // Constructors //
    /////////////////

    public NewsModel(String title, String date, String description, String imageUrl) {
        this.title = title;
        this.date = date;
        this.description = description;
        this.imageUrl = imageUrl;
    }


    ///////////////////
    // Get Methods //
    /////////////////

    public final String getDate() {
        return this.date;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getTitle() {
        return this.title;
    }
}
