/*
 * Drives the remote product storage against a local ProductServiceStub and checks what its
 * callbacks receive. Before each test the stub starts, both service URL properties are set to its
 * address, and the storage is taken from the Koin root scope. After each test the stub stops and
 * the properties are cleared. Lookups answer asynchronously, so each one records into an Answer
 * and then polls until a name or a miss arrives.
 */
package com.telsatec.isitvegan.data.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.Ingredient;
import com.telsatec.isitvegan.stubserver.ProductServiceStub;
import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.koin.core.context.GlobalContext;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/** How FirestoreProductSource reads the answers of the open food database and the name service. */
public class ProductServiceAnswersTest extends AppTestCase {
    private final ProductServiceStub services = new ProductServiceStub();
    private ProductRepository storage;

    @Before
    public void startServices() throws Exception {
        // Both services are pointed at the same stub, which answers food-database and name
        // requests alike.
        String url = services.start();
        System.setProperty("isitvegan.foodDatabaseUrl", url);
        System.setProperty("isitvegan.productNameServiceUrl", url);
        // Koin is reached from Java through GlobalContext with a Kotlin class reference; the two
        // nulls are the qualifier and the parameters.
        storage = ((DataSourceProvider) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(DataSourceProvider.class), null, null)).getRemote().getStorage();
    }

    @After
    public void stopServices() {
        services.stop();
        System.clearProperty("isitvegan.foodDatabaseUrl");
        System.clearProperty("isitvegan.productNameServiceUrl");
    }

    @Test
    public void foodDatabaseAnswerGivesIngredientsAndName() {
        // 5140101 has two ingredients with vegan flags and a name, 5140102 an empty list and no
        // name, and 5140103 one ingredient without a flag and no name; 5140199 is never added.
        services.addFoodDatabaseProduct("5140101", "[{\"text\":\"oats\",\"vegan\":\"yes\"},{\"text\":\"honey\",\"vegan\":\"no\"}]", "Granola");
        services.addFoodDatabaseProduct("5140102", "[]", null);
        services.addFoodDatabaseProduct("5140103", "[{\"text\":\"salt\"}]", null);

        Answer full = ingredients("5140101");
        assertEquals(2, full.ingredients.length);
        assertEquals("honey", full.ingredients[1].getText());
        assertEquals("no", full.ingredients[1].getVegan());
        assertEquals("[Granola]", full.events.toString());

        // An empty ingredient list counts as a miss, and the ingredients callback is never called,
        // so ingredients stays null.
        assertEquals("[not found]", ingredients("5140102").events.toString());
        assertNull(ingredients("5140102").ingredients);
        // With no name, the miss callback fires even though the ingredients were delivered, and a
        // flag absent from the JSON reads back as null.
        Answer unnamed = ingredients("5140103");
        assertEquals("[not found]", unnamed.events.toString());
        assertNull(unnamed.ingredients[0].getVegan());
        assertEquals("[not found]", ingredients("5140199").events.toString());
    }

    @Test
    public void nameServiceAnswerGivesTheDescription() {
        services.addProductName("5140105", "Café Solúvel");

        Answer named = new Answer();
        storage.requestProductAddition("5140105", named::name, named::notFound);
        assertEquals("[Café Solúvel]", named.await().events.toString());
        Answer unknown = new Answer();
        storage.requestProductAddition("5140106", unknown::name, unknown::notFound);
        assertEquals("[not found]", unknown.await().events.toString());
    }

    private Answer ingredients(String code) {
        Answer answer = new Answer();
        storage.fetchIngredients(code, found -> {
            answer.ingredients = found;
            // Kotlin function types called from Java must return Unit.INSTANCE.
            return Unit.INSTANCE;
        }, answer::name, answer::notFound);
        return answer.await();
    }

    /** What the callbacks received, in order; names as given, "not found" for the miss. */
    private static final class Answer {
        Ingredient[] ingredients;
        /**
         * Only name and notFound add events, so await keeps waiting until one of them fires; the
         * ingredients callback alone does not end the wait.
         */
        final List<String> events = new ArrayList<>();

        Unit name(String name) {
            events.add(name);
            return Unit.INSTANCE;
        }

        Unit notFound() {
            events.add("not found");
            return Unit.INSTANCE;
        }

        /**
         * Polls for up to 5000 ms, running idle() and sleeping 20 ms each round. It returns itself
         * even if nothing arrived, so a timeout shows up as an empty events list in the assertion
         * that follows.
         */
        Answer await() {
            long end = System.currentTimeMillis() + 5000;
            while (events.isEmpty() && System.currentTimeMillis() < end) {
                idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt is rethrown unchecked so await needs no throws clause.
                    throw new RuntimeException(e);
                }
            }
            return this;
        }
    }
}
