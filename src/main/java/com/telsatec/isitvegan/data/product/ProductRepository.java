package com.telsatec.isitvegan.data.product;

import com.telsatec.isitvegan.models.Ingredient;
import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.models.ProductSuggestion;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Data layer contract for loading and managing product information.
 */
public interface ProductRepository {

    /**
     * Fetches a product.
     */
    void fetchProduct(String barcode, Function1<? super ProductModel, Unit> onSuccess, Function0<Unit> onNotFound, Function0<Unit> onFailure);

    /**
     * Loads a list of products.
     */
    void loadProductHistory(Function1<? super List<ProductModel>, Unit> onResult);

    /**
     * Saves a product.
     */
    void saveProduct(ProductModel productModel);

    /**
     * Requests the addition of a product.
     */
    void requestProductAddition(String barcode, Function1<? super String, Unit> onNameResult, Function0<Unit> onNameNotFound);

    /**
     * Fetches the list of ingredients of a product.
     */
    void fetchIngredients(String barcode, Function1<? super Ingredient[], Unit> onIngredientsResult, Function1<? super String, Unit> onNameResult, Function0<Unit> onNameNotFound);

    /**
     * Searches product suggestions.
     */
    void searchSuggestions(String query, Function1<? super ArrayList<ProductSuggestion>, Unit> callback);
}
