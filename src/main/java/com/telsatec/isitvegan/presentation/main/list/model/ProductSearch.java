package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.models.ProductSuggestion;

import com.telsatec.isitvegan.di2.DataSourceProvider;

import com.telsatec.isitvegan.data.product.ProductRepository;

import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Objects;

public final class ProductSearch {
    private final DataSourceProvider repository;

    public ProductSearch(DataSourceProvider repository) {
        this.repository = repository;
    }

    /**
     * query must not be null. requireNonNull throws before any search is sent.
     */
    public final void searchProducts(String query,
                                     Function1<? super ArrayList<ProductSuggestion>, Unit> onResult) {
        final ProductRepository productRepository = repository.getRemote().getStorage();
        Objects.requireNonNull(query);
        // Strip common filler words, as whole words, from the query before searching
        String string = StringsKt.replace(" " + query + " ", " de ", " ", true);
        string = StringsKt.replace(string, " e ", " ", true);
        string = StringsKt.replace(string, " do ", " ", true);
        string = StringsKt.replace(string, " com ", " ", true);
        string = StringsKt.replace(string, " - ", " ", true);
        string = StringsKt.replace(string, " sabor ", " ", true);
        string = StringsKt.replace(string, " sem ", " ", true);
        string = StringsKt.replace(string, " original ", " ", true);
        string = StringsKt.replace(string, " integral ", " ", true);
        string = StringsKt.replace(string, " premium ", " ", true);
        string = StringsKt.replace(string, " adição ", " ", true);
        string = StringsKt.replace(string, " açucar ", " ", true);
        string = StringsKt.replace(string, " alimento ", " ", true);
        string = StringsKt.replace(string, " 100% ", " ", true);
        query = string.trim();
        // Only the reduced query is sent. The original text is not kept.
        productRepository.searchSuggestions(query, onResult);
    }
}
