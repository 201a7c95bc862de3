package com.telsatec.isitvegan.presentation.main.list.model;

import android.text.Html;
import android.text.Spanned;

import com.telsatec.isitvegan.R;

import com.telsatec.isitvegan.data.ResourceProvider;

public final class VerdictTextFormatter {
    private final ResourceProvider resourceHelper;

    public VerdictTextFormatter(ResourceProvider resourceHelper) {
        this.resourceHelper = resourceHelper;
    }

    public final Spanned formatVerdict(float score) {
        Spanned formatted;
        // Example: a score of 50 falls into neither band and gives the insufficient-information
        // text.
        if (score >= 60) {
            formatted = Html.fromHtml(
                    resourceHelper.getString(R.string.product_detail_is_vegan)
            );
        } else if (score <= 40) {
            formatted = Html.fromHtml(
                    resourceHelper.getString(R.string.product_detail_isnt_vegan)
            );
        } else {
            formatted = Html.fromHtml(
                    resourceHelper.getString(R.string.product_detail_isnt_sufficient_information)
            );
        }
        return formatted;
    }
}
