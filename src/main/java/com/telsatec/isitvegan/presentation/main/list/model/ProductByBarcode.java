package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.models.ProductModel;

import com.telsatec.isitvegan.di2.DataSourceProvider;

import f.c.d_2;

public final class ProductByBarcode {
    private final DataSourceProvider repository;

    public ProductByBarcode(DataSourceProvider repository) {
        this.repository = repository;
    }

    /**
     * Reads from the local data source, not the remote one. The result type comes straight from
     * the local product repository.
     */
    public final d_2<ProductModel> fetchProduct(String barcode) {
        return repository.getLocal()
                .getProductRepository()
                .observeProduct(barcode);
    }
}
