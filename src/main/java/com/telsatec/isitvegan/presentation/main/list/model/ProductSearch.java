/*
 * Removes filler words from a free-text product query, then asks remote storage for suggestions
 * and hands the caller's callback through. A null query fails at once with a NullPointerException,
 * before any search is made.
 */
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

    public final void searchProducts(String query,
                                     Function1<? super ArrayList<ProductSuggestion>, Unit> onResult) {
        final ProductRepository productRepository = repository.getRemote().getStorage();
        Objects.requireNonNull(query);
        // Strip common filler words, as whole words, from the query before searching
        String reduced = StringsKt.replace(" " + query + " ", " de ", " ", true);
        // The surrounding spaces let the first and last words match the space-bounded patterns,
        // and matching ignores case. Example: "Biscoito de Chocolate" becomes " Biscoito Chocolate
        // ". A repeated filler word shares its space with the previous match, so "x de de y" keeps
        // one "de".
        reduced = StringsKt.replace(reduced, " e ", " ", true);
        reduced = StringsKt.replace(reduced, " do ", " ", true);
        reduced = StringsKt.replace(reduced, " com ", " ", true);
        reduced = StringsKt.replace(reduced, " - ", " ", true);
        reduced = StringsKt.replace(reduced, " sabor ", " ", true);
        reduced = StringsKt.replace(reduced, " sem ", " ", true);
        reduced = StringsKt.replace(reduced, " original ", " ", true);
        reduced = StringsKt.replace(reduced, " integral ", " ", true);
        reduced = StringsKt.replace(reduced, " premium ", " ", true);
        reduced = StringsKt.replace(reduced, " adição ", " ", true);
        reduced = StringsKt.replace(reduced, " açucar ", " ", true);
        reduced = StringsKt.replace(reduced, " alimento ", " ", true);
        reduced = StringsKt.replace(reduced, " 100% ", " ", true);
        // Trimming drops the padding. A query made only of filler words ends up as an empty
        // string.
        query = reduced.trim();
        productRepository.searchSuggestions(query, onResult);
    }
}
