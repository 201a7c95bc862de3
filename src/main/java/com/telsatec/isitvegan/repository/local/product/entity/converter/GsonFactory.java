package com.telsatec.isitvegan.repository.local.product.entity.converter;

import e.b.f.f_2;
import e.b.f.g_2;

import h.y.d.j_2;

// Builds the Gson instance lazily used by ProductConverter.
final class GsonFactory extends j_2<f_2> implements h.y.c.a<f_2> {
    /**
     * Shared instance. Each invoke() builds a new Gson, so keeping a single one is left to the
     * delegate in ProductConverter.
     */
    public static final GsonFactory INSTANCE = new GsonFactory();

    @Override
    public final f_2 invoke() {
        final g_2 builder = new g_2();
        builder.c();
        return builder.b();
    }

    GsonFactory() {
        super(0);
    }
}
