package com.telsatec.isitvegan.di.local.product.datasource;

import com.telsatec.isitvegan.models.ProductModel;

import f.c.d_2;

import io.reactivex.Completable;

import java.util.List;

/**
 * Local product storage: saving returns a Completable, and lookups go by product id.
 */
public interface ProductDataSource {

    Completable saveProducts(List<ProductModel> products);

    d_2<ProductModel> findProduct(String productId);
}
