/*
 * Loads the product history from remote storage and hands it to onComplete as an ArrayList through
 * ProductListCallback. The result arrives only through that callback, so the method itself returns
 * nothing.
 */
package com.telsatec.isitvegan.presentation.main.usecase;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ProductModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ProductListUseCase {
    private final DataSourceProvider repository;

    public ProductListUseCase(DataSourceProvider repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    public final void getProducts(Function1<? super ArrayList<ProductModel>, kotlin.Unit> onComplete) {
        Intrinsics.checkNotNullParameter(onComplete, "onComplete");
        this.repository.getRemote().getStorage().loadProductHistory(new ProductListCallback(onComplete));
    }
}
