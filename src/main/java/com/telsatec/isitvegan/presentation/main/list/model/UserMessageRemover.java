/*
 * Clears the message on each rating whose user email equals the given one, including a null email
 * matching null. It changes the passed product in place and returns that same object.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.models.Rating;

import java.util.Objects;

public final class UserMessageRemover {
    public final ProductModel removeUserMessage(String userEmail, ProductModel product) {
        for (Rating rating : product.getRatings() ) {
            if (Objects.equals(rating.getUserEmail(), userEmail)) {
                rating.setMessage(null);
            }
        }
        return product;
    }
}
