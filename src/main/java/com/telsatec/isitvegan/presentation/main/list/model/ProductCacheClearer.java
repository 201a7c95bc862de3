package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.di2.DataSourceProvider;

public final class ProductCacheClearer {
    private final DataSourceProvider repository;

    public ProductCacheClearer(DataSourceProvider repository) {
        this.repository = repository;
    }

    /**
     * Increments the local rating counter that RatingCounter reads. Remote data is not touched.
     */
    public final void incrementRatingCounter() {
        repository.getLocal()
                .getPreferences()
                .incrementRatingCounter();
    }
}
