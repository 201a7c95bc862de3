/*
 * Saves a list of products to the local product data source. It applies no scheduler and returns
 * the Completable as it comes, so the caller picks the threads and subscribes.
 */
package com.telsatec.isitvegan.presentation.main.usecase;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ProductModel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;

import java.util.ArrayList;

public final class SaveProductsUseCase {
    private final DataSourceProvider repository;

    public SaveProductsUseCase(DataSourceProvider repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    public final Completable saveProducts(ArrayList<ProductModel> products) {
        Intrinsics.checkNotNullParameter(products, "products");
        return this.repository.getLocal().getProductDataSource().saveProducts(products);
    }
}
