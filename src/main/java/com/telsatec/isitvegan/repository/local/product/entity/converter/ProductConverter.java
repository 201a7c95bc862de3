package com.telsatec.isitvegan.repository.local.product.entity.converter;

import com.telsatec.isitvegan.models.ProductModel;

import e.b.f.f_2;

import h.e_2;
import h.g_2;
import h.y.d.i_2;

// Stores product models as JSON text in the product table.
public final class ProductConverter {
    private final e_2 gson$delegate = g_2.b(GsonFactory.INSTANCE);

    private final f_2 getGson() {
        return (f_2)this.gson$delegate.getValue();
    }

    /**
     * This is the inverse of toJson. Both directions use the same Gson instance, so the builder
     * settings apply on read and on write.
     */
    public final ProductModel fromJson(String productItem) {
        i_2.e(productItem, "productItem");
        final Object value = this.getGson().i(productItem, ProductModel.class);
        i_2.d(value,"gson.fromJson(productIte\u2026ProductModel::class.java)");
        return (ProductModel)value;
    }

    /**
     * The whole ProductModel becomes one JSON string, which is stored in the productItem column.
     */
    public final String toJson(ProductModel productItem) {
        i_2.e(productItem, "productItem");
        final String value = this.getGson().s(productItem, ProductModel.class);
        i_2.d(value, "gson.toJson(productItem, ProductModel::class.java)");
        return value;
    }
}
