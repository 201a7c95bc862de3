/*
 * Builds the detail description for a vegan score and a rating count from string resources.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.R;

import com.telsatec.isitvegan.data.ResourceProvider;

public final class VerdictDescriptionFormatter {
    private final ResourceProvider resourceHelper;

    public VerdictDescriptionFormatter(ResourceProvider resourceHelper) {
        this.resourceHelper = resourceHelper;
    }

    public final String formatDescription(float score, int totalRatings) {

        // A score of 60 or above quotes itself as the vegan share. A score of 40 or below quotes
        // the remainder as the non-vegan share. Anything between uses the insufficient-information
        // text. Example: 25.7 truncates to 25, so the text cites 75%.
        String description = score >= 60
                ? resourceHelper.getString(R.string.product_detail_is_vegan_description,
                        String.valueOf((int) score) + "%")
                : score <= 40
                ? resourceHelper.getString(R.string.product_detail_isnt_vegan_description,
                        String.valueOf(100 - (int) score) + "%")
                : resourceHelper.getString(R.string.product_detail_isnt_sufficient_information_description);

        // Counts of 0 and 1 both use the singular string.
        return description + (totalRatings > 1
                ? resourceHelper.getString(R.string.product_detail_total_ratings_plural, totalRatings)
                : resourceHelper.getString(R.string.product_detail_total_ratings_singular, totalRatings));
    }
}
