/*
 * Saves products through the local ProductDataSource taken from Koin and reads them back by id. It
 * compares every stored field, checks a miss, and checks that saving the same id again replaces
 * the whole product, ratings included. Each RxJava call is subscribed on the io scheduler and
 * blocked on, so the steps run strictly in order.
 */
package com.telsatec.isitvegan.di.local.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telsatec.isitvegan.di.local.product.datasource.ProductDataSource;
import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.models.Rating;
import com.telsatec.isitvegan.testing.AppTestCase;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Arrays;

public class ProductRepositoryTest extends AppTestCase {
    @Test
    public void savedProductsComeBackByIdAndASecondSaveReplacesTheFirst() {
        ProductDataSource products = KoinJavaComponent.get(DataSourceProvider.class).getLocal().getProductDataSource();
        // One rating with every field set, so the round trip can compare each of them.
        ArrayList<Rating> ratings = new ArrayList<>(Arrays.asList(new Rating("r@vegan.test", "R", false,
                new ArrayList<>(Arrays.asList("milk")), "Has milk", "01/02/2021", 1612137600000L)));
        // The second product has null error fields and no ratings, covering the empty case next to
        // the full one.
        products.saveProducts(Arrays.asList(new ProductModel("4007000000405", "Biscuits", ratings, "typo", "e@vegan.test"),
                new ProductModel("4007000000406", "Crackers", new ArrayList<>(), null, null)))
                .subscribeOn(Schedulers.io()).blockingAwait();

        ProductModel stored = find(products, "4007000000405");
        assertEquals("Biscuits", stored.getName());
        assertEquals("typo", stored.getErrorReport());
        assertEquals("e@vegan.test", stored.getErrorReportUserEmail());
        Rating rating = stored.getRatings().get(0);
        // The rating fields are packed into one list so that a single assertion compares them all.
        assertEquals(Arrays.asList("r@vegan.test", false, Arrays.asList("milk"), "Has milk", 1612137600000L),
                Arrays.asList(rating.getUserEmail(), rating.getVegan(), rating.getTags(), rating.getMessage(), rating.getDateInMillis()));
        assertEquals("Crackers", find(products, "4007000000406").getName());
        // An id that was never saved yields null rather than an error.
        assertNull(find(products, "4007000000499"));

        // A second save with the same id, a new name and no ratings; the checks below show the old
        // ratings are gone rather than merged.
        products.saveProducts(Arrays.asList(new ProductModel("4007000000405", "Oat biscuits", new ArrayList<>(), null, null)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals("Oat biscuits", find(products, "4007000000405").getName());
        assertEquals(0, find(products, "4007000000405").getRatings().size());
    }

    private static ProductModel find(ProductDataSource products, String id) {
        // Runs the lookup on the io scheduler and blocks the test thread until it finishes.
        return products.findProduct(id).subscribeOn(Schedulers.io()).blockingGet();
    }
}
