package com.telsatec.isitvegan.data.product;

import com.telsatec.isitvegan.models.Ingredient;
import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.models.ProductSuggestion;

import h.r;
import h.y.c.a;
import h.y.c.l_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Data layer contract for loading and managing product information.
 */
public interface ProductRepository {

    /**
     * Fetches a product.
     */
    void fetchProduct(String barcode, l_2<? super ProductModel, r> onSuccess, a<r> onNotFound, a<r> onFailure);

    /**
     * Loads a list of products.
     */
    void loadProductHistory(l_2<? super List<ProductModel>, r> onResult);

    /**
     * Saves a product.
     */
    void saveProduct(ProductModel productModel);

    /**
     * Requests the addition of a product.
     */
    void requestProductAddition(String barcode, l_2<? super String, r> onSuccess, a<r> onFailure);

    /**
     * Fetches the list of ingredients of a product.
     */
    void fetchIngredients(String barcode, l_2<? super Ingredient[], r> onSuccess, l_2<? super String, r> onError, a<r> onFailure);

    /**
     * Searches product suggestions.
     */
    void searchSuggestions(String query, l_2<? super ArrayList<ProductSuggestion>, r> callback);
}
