/*
 * Fetches a product by barcode from remote storage and forwards results and errors to the caller's
 * callbacks. When storage signals that no product exists, a placeholder ProductModel is built, so
 * the not-found path hands the caller a model rather than nothing.
 */
package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.models.ProductModel;

import com.telsatec.isitvegan.di2.DataSourceProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ProductLookup {
    private final DataSourceProvider repository;

    public ProductLookup(DataSourceProvider repository) {
        this.repository = repository;
    }

    public final void lookupProduct(final String barcode,
                                    final Function1<? super ProductModel, Unit> onResult,
                                    final Function1<? super ProductModel, Unit> onProductNotFound,
                                    final Function0<Unit> onError) {

        repository.getRemote()
                .getStorage()
                .fetchProduct(barcode,
                        onResult,
                        new Function0<Unit>() {
                            // The placeholder holds only the barcode and a new empty ArrayList.
                            // Each not-found result therefore gets its own list, and no list is
                            // shared between calls.
                            public final void notifyNotFound() {
                                // The last two constructor parameters stay null
                                final ProductModel product = new ProductModel(barcode, null,
                                        new ArrayList<>(), null, null);

                                onProductNotFound.invoke(product);
                            }

                            @Override
                            public Unit invoke() {
                                notifyNotFound();
                                return Unit.INSTANCE;
                            }
                        },
                        onError);
    }
}
