/*
 * Converts ProductModel objects to and from JSON text through one Gson per converter, built on
 * first use by GsonFactory.
 */
package com.telsatec.isitvegan.repository.local.product.entity.converter;

import com.telsatec.isitvegan.models.ProductModel;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

// Stores product models as JSON text in the product table.
public final class ProductConverter {
    /**
     * LazyKt.lazy defaults to synchronized initialization, so concurrent first calls still build
     * only one Gson.
     */
    private final Lazy<Gson> gsonLazy = LazyKt.lazy(GsonFactory.INSTANCE);

    private final Gson getGson() {
        return this.gsonLazy.getValue();
    }

    public final ProductModel fromJson(String productItem) {
        Intrinsics.checkNotNullParameter(productItem, "productItem");
        final Object value = this.getGson().fromJson(productItem, ProductModel.class);
        // If Gson returns null, this check throws, so callers never receive a null model.
        Intrinsics.checkNotNullExpressionValue(value,"gson.fromJson(productIte\u2026ProductModel::class.java)");
        return (ProductModel)value;
    }

    public final String toJson(ProductModel productItem) {
        Intrinsics.checkNotNullParameter(productItem, "productItem");
        final String value = this.getGson().toJson(productItem, ProductModel.class);
        // Throws if Gson returns null, so a non-null model always yields text to bind.
        Intrinsics.checkNotNullExpressionValue(value, "gson.toJson(productItem, ProductModel::class.java)");
        return value;
    }
}
