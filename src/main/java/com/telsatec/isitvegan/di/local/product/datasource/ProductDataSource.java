/*
 * Contract for local product storage: save a batch of products reactively and look one up by id.
 */
package com.telsatec.isitvegan.di.local.product.datasource;

import com.telsatec.isitvegan.models.ProductModel;

import io.reactivex.Maybe;

import io.reactivex.Completable;

import java.util.List;

public interface ProductDataSource {

    Completable saveProducts(List<ProductModel> products);

    Maybe<ProductModel> findProduct(String productId);
}
