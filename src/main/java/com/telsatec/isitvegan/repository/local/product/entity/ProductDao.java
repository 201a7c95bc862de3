/*
 * Declares the two product operations: lookup by id and batch insert.
 */
package com.telsatec.isitvegan.repository.local.product.entity;

import io.reactivex.Maybe;

public interface ProductDao {

    Maybe<ProductEntity> getProductById(String id);

    void insert(ProductEntity... products);

}
