package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.di2.DataSourceProvider;

public final class ProductCacheClearer {
    private final DataSourceProvider repository;

    public ProductCacheClearer(DataSourceProvider repository) {
        this.repository = repository;
    }

    /**
     * Empties the local cache that RatingCounter counts. Remote data is not touched.
     */
    public final void clearCache() {
        repository.getLocal()
                .getCache()
                .clear();
    }
}
