package com.telsatec.isitvegan.presentation.main.usecase;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ProductModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SaveProductsUseCase {
    private final DataSourceProvider repository;

    public SaveProductsUseCase(DataSourceProvider repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    /**
     * The value from the local source is returned untouched. Nothing here runs or waits on it, so
     * the caller decides what to do with it.
     */
    public final f.c.a saveProducts(ArrayList<ProductModel> products) {
        Intrinsics.checkNotNullParameter(products, "products");
        return this.repository.getLocal().c().a(products);
    }
}
