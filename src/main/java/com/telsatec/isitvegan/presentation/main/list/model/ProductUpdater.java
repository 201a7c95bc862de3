/*
 * Saves a product to remote storage and skips a null product without error, so callers need not
 * check first.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.models.ProductModel;

import com.telsatec.isitvegan.di2.DataSourceProvider;

public final class ProductUpdater {
    private final DataSourceProvider repository;

    public ProductUpdater(DataSourceProvider repository) {
        this.repository = repository;
    }

    public final void saveProduct(ProductModel product) {
        if (product != null) {
            repository.getRemote()
                    .getStorage()
                    .saveProduct(product);
        }
    }
}
