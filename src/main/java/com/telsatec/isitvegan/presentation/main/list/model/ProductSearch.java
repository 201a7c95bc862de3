package com.telsatec.isitvegan.presentation.main.list.model;

import com.telsatec.isitvegan.models.ProductSuggestion;

import com.telsatec.isitvegan.di2.DataSourceProvider;

import com.telsatec.isitvegan.data.product.ProductRepository;

import h.d0.g_2;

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
        final ProductRepository productRepository = repository.getRemote().getProductRepository();
        Objects.requireNonNull(query);
        // Strip common filler words from the query before searching
        String string = g_2.q(query, "de", "", true);
        string = g_2.q(string, " e ", "", true);
        string = g_2.q(string, "do", "", true);
        string = g_2.q(string, "com", "", true);
        string = g_2.q(string, " - ", "", true);
        string = g_2.q(string, "sabor", "", true);
        string = g_2.q(string, "sem", "", true);
        string = g_2.q(string, "original", "", true);
        string = g_2.q(string, "integral", "", true);
        string = g_2.q(string, "premium", "", true);
        string = g_2.q(string, "adição", "", true);
        string = g_2.q(string, "açucar", "", true);
        string = g_2.q(string, "alimento", "", true);
        string = g_2.q(string, "100%", "", true);
        query = string;
        // Only the reduced query is sent. The original text is not kept.
        productRepository.searchSuggestions(query, onResult);
    }
}
