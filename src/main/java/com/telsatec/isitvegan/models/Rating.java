/*
 * One user's rating of a product: who gave it, whether they judged the product vegan, the chosen
 * tags, a message, and when the rating was given. The date is kept twice, as text in date and as
 * epoch milliseconds in dateInMillis, and formattedDate works only from the milliseconds. Only the
 * message can change after construction.
 */
package com.telsatec.isitvegan.models;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class Rating {


    ///////////////////
    /// Variables  ///
    /////////////////

    private final String date;
    private final Long dateInMillis;            // The milliseconds from 1.1.1970
    private final String userEmail;
    private final String userName;
    private final boolean vegan;
    private final ArrayList<String> tags;
    private String message;


    ///////////////////
    // Constructors //
    /////////////////

    public Rating(String userEmail, String userName, boolean vegan, ArrayList<String> tags, String message, String date, Long dateInMillis) {
        this.userEmail = userEmail;
        this.userName = userName;
        this.vegan = vegan;
        this.tags = tags;
        this.message = message;
        this.date = date;
        this.dateInMillis = dateInMillis;
    }


    ///////////////////
    // Get Methods //
    /////////////////

    public final String formattedDate() {
        // Returns an empty string when no millisecond time is set; otherwise it formats that time
        // with the default locale's date-only format and ignores the date text field.
        String formattedDate = "";
        DateFormat sdf = SimpleDateFormat.getDateInstance();

        if (dateInMillis != null) {
            formattedDate = sdf.format(new Date(dateInMillis));
        }

        return formattedDate;
    }

    public final String getDate() {
        return this.date;
    }

    public final Long getDateInMillis() {
        return this.dateInMillis;
    }

    public final String getMessage() {
        return this.message;
    }

    public final ArrayList<String> getTags() {
        return this.tags;
    }

    public final String getUserEmail() {
        return this.userEmail;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final boolean getVegan() {
        return this.vegan;
    }


    ///////////////////
    // Set Methods //
    /////////////////

    public final void setMessage(String message) {
        this.message = message;
    }
}
