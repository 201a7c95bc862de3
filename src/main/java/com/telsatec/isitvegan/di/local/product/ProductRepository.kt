/*
 * Saves and finds products in the local database through its DAO, using ProductMapper to turn
 * models into entities and EntityToProductMapper to read them back. Both methods return RxJava
 * types, so the database is touched only when the result is subscribed to.
 */
package com.telsatec.isitvegan.di.local.product

import com.telsatec.isitvegan.di.local.product.datasource.ProductDataSource
import com.telsatec.isitvegan.di.local.product.mapper.ProductMapper
import com.telsatec.isitvegan.models.ProductModel
import com.telsatec.isitvegan.repository.local.product.entity.ProductDatabase
import com.telsatec.isitvegan.repository.local.product.entity.ProductEntity
import io.reactivex.Completable
import io.reactivex.functions.Function

class ProductRepository(
    private val database: ProductDatabase,

    private val productMapper: ProductMapper
) : ProductDataSource {
    override fun saveProducts(productsList: List<ProductModel>) =
        Completable.fromCallable {
            // Every entity goes to the DAO in one insert call through the spread operator.
            database.productDao()
                .insert(
                    *productsList.map { productMapper.toEntity(it) }.toTypedArray()
                )
        }

    override fun findProduct(id: String) =
        database.productDao()
            .getProductById(id)
            .map(EntityToProductMapper)

    /**
     * Returns the entity's productItem as it is.
     */
    private object EntityToProductMapper : Function<ProductEntity, ProductModel> {
        override fun apply(it: ProductEntity) =
            it.productItem
    }
}
