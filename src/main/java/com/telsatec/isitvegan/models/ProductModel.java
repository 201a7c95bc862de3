/*
 * Holds a product with its id, name, list of user ratings, and an error report with the reporting
 * user's email. Every field except id can be replaced through setters. insertRating adds a rating
 * after removing the first earlier rating with the same email. The constructor, getRatings and
 * setRatings all share the list object itself, so changes made by insertRating are visible to
 * whoever passed in or fetched that list.
 */
package com.telsatec.isitvegan.models;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Represents a product and its user ratings
 */
public final class ProductModel {


    ///////////////////
    /// Variables  ///
    /////////////////

    private final String id;
    private String name;
    private ArrayList<Rating> ratings;                  // List of all user ratings
    private String errorReport;
    private String errorReportUserEmail;


    ///////////////////
    /// Constructor ///
    /////////////////

    public ProductModel(String id, String name, ArrayList<Rating> ratings, String errorReport, String errorReportUserEmail) {
        this.id = id;
        this.name = name;
        this.ratings = ratings;
        this.errorReport = errorReport;
        this.errorReportUserEmail = errorReportUserEmail;
    }


    ///////////////////
    // Get methods //
    /////////////////

    public final String getErrorReport() {
        return this.errorReport;
    }

    public final String getErrorReportUserEmail() {
        return this.errorReportUserEmail;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final ArrayList<Rating> getRatings() {
        return this.ratings;
    }


    ///////////////////
    // Set methods //
    /////////////////

    public final void setErrorReport(String errorReport) {
        this.errorReport = errorReport;
    }

    public final void setErrorReportUserEmail(String errorReportUserEmail) {
        this.errorReportUserEmail = errorReportUserEmail;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRatings(ArrayList<Rating> ratings) {
        this.ratings = ratings;
    }


    ///////////////////
    // Other Methods//
    /////////////////

    public final void insertRating(Rating newRating) {
        // A null list is replaced with an empty one so that the first rating can be added.
        if (this.ratings == null) {
            this.ratings = new ArrayList<>();
        }

        Collection<Rating> collection = this.ratings;
        if (collection != null && !collection.isEmpty()) {
            Iterator collectionIterator = this.ratings.iterator();

            while (collectionIterator.hasNext()) {
                Rating rating = (Rating) collectionIterator.next();
                // Intrinsics.areEqual compares the emails null-safely, so two ratings whose emails
                // are both null also count as coming from the same user.
                if (Intrinsics.areEqual(rating.getUserEmail(), newRating.getUserEmail())) {
                    // Removes the first rating by this email address
                    // Support for only one rating per user
                    ArrayList<Rating> itemErrorReports = this.ratings;
                    Intrinsics.checkNotNull(itemErrorReports);
                    // Only the first match is removed, and the loop stops right away; continuing
                    // to iterate after removing from the ArrayList outside its iterator would
                    // throw ConcurrentModificationException.
                    itemErrorReports.remove(rating);
                    break;
                }
            }
        }

        ArrayList<Rating> ratingsList = this.ratings;
        if (ratingsList != null) {
            // The new rating goes to the end, so a replaced rating moves there: inserting a new
            // rating for a@x into [a@x, b@x] gives [b@x, new a@x].
            ratingsList.add(newRating);
        }
    }
}
