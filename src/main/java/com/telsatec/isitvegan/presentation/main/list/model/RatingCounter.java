/*
 * Returns the rating count held in local preferences, with no remote call, so the value reflects
 * only the locally stored count.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.di2.DataSourceProvider;

public final class RatingCounter {
    private final DataSourceProvider repository;

    public RatingCounter(DataSourceProvider repository) {
        this.repository = repository;
    }

    public final int countRatings() {
        return repository.getLocal()
                .getPreferences()
                .getRatingCount();
    }
}
