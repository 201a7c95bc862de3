/*
 * Turns a product model into its database entity, using the model's id as the key and storing the
 * whole model alongside it.
 */
package com.telsatec.isitvegan.di.local.product.mapper;

import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.repository.local.product.entity.ProductEntity;

import kotlin.jvm.internal.Intrinsics;

public final class ProductMapper {

    public final ProductEntity toEntity(ProductModel productItem) {
        Intrinsics.checkNotNullParameter(productItem, "productItem");
        return new ProductEntity(productItem.getId(), productItem);
    }
}
