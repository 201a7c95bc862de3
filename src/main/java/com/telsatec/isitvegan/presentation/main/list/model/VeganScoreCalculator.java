/*
 * Turns a product's ratings into a vegan percentage from 0 to 100: the share of ratings marked
 * vegan, times 100. A missing or empty ratings list gives the neutral 50. Example: 3 vegan ratings
 * out of 4 give 75.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.models.Rating;

public final class VeganScoreCalculator {
    public final float calculateVeganScore(ProductModel product) {
        float ratings = 0.5f;
        if (product.getRatings() != null) {
            float total = 0f;
            for (Rating rating : product.getRatings()) {
                if (rating.getVegan()) {
                    total++;
                }
            }
            if (product.getRatings().size() > 0) {
                ratings = total / product.getRatings().size();
            } else {
                ratings = 0.5f;
            }
        }
        return ratings * 100;
    }
}
