/*
 * Reads a product by barcode from the local product data source only and returns findProduct's
 * Maybe unchanged, with no remote lookup.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.models.ProductModel;

import com.telsatec.isitvegan.di2.DataSourceProvider;

import io.reactivex.Maybe;

public final class ProductByBarcode {
    private final DataSourceProvider repository;

    public ProductByBarcode(DataSourceProvider repository) {
        this.repository = repository;
    }

    public final Maybe<ProductModel> fetchProduct(String barcode) {
        return repository.getLocal()
                .getProductDataSource()
                .findProduct(barcode);
    }
}
