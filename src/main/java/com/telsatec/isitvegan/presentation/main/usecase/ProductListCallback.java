/*
 * Adapts the result of the product-history load to the caller's callback by copying the received
 * List into a new ArrayList, which is the type the callback declares.
 */
package com.telsatec.isitvegan.presentation.main.usecase;

import com.telsatec.isitvegan.models.ProductModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

final class ProductListCallback extends Lambda implements Function1 {
    final Function1<? super ArrayList<ProductModel>, kotlin.Unit> callback;

    ProductListCallback(Function1<? super ArrayList<ProductModel>, kotlin.Unit> function1) {
        super(1);
        this.callback = function1;
    }

    public final void onProducts(List<ProductModel> products) {
        // A null list fails this parameter check, which reports the name it, and throws before the
        // callback runs.
        Intrinsics.checkNotNullParameter(products, "it");
        this.callback.invoke(new ArrayList<>(products));
    }

    @Override
    public Object invoke(Object result) {
        onProducts((List) result);
        return Unit.INSTANCE;
    }
}
