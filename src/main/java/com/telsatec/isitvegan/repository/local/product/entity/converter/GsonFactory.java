/*
 * Zero-argument Kotlin function object whose invoke builds a new Gson on every call. The Gson uses
 * serializeNulls, so null fields of a serialized model are written as JSON null instead of being
 * dropped.
 */
package com.telsatec.isitvegan.repository.local.product.entity.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

// Builds the Gson instance lazily used by ProductConverter.
public final class GsonFactory extends Lambda<Gson> implements Function0<Gson> {
    public static final GsonFactory INSTANCE = new GsonFactory();

    @Override
    public final Gson invoke() {
        final GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        return builder.create();
    }

    GsonFactory() {
        super(0);
    }
}
