/*
 * Immutable pairing of a product id with its product model, the row shape that ProductDao_Impl
 * writes and reads; the constructor throws on a null for either argument, so neither getter ever
 * returns null.
 */
package com.telsatec.isitvegan.repository.local.product.entity;

import com.telsatec.isitvegan.models.ProductModel;

import kotlin.jvm.internal.Intrinsics;

public final class ProductEntity {
    private final String productId;
    private final ProductModel productItem;

    public ProductEntity(String id, ProductModel productItem) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(productItem, "productItem");
        this.productId = id;
        this.productItem = productItem;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final ProductModel getProductItem() {
        return this.productItem;
    }
}
