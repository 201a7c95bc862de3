package com.telsatec.isitvegan.presentation.main.list.model;

import static org.junit.Assert.assertEquals;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.models.ProductSuggestion;
import com.telsatec.isitvegan.models.Rating;
import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/** The rules behind the product screen: score bands, the rating-card lists, suggestion matching. */
public class ProductLookupRulesTest extends AppTestCase {
    /**
     * Other tests share these singletons, so they must start with no read error and empty config
     * defaults.
     */
    @After
    public void resetStandIns() {
        FirebaseDatabase.getInstance().setReadError(null);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    @Test
    public void veganShareDecidesVerdictAndDescription() {
        VeganScoreCalculator score = koin(VeganScoreCalculator.class);
        // Three vegan ratings out of four give 75, so the score is the vegan share as a
        // percentage.
        assertEquals(75f, score.calculateVeganScore(product(true, true, true, false)), 0.001f);
        // No ratings, whether an empty list here or a null list below, leaves the score at the
        // neutral 50.
        assertEquals(50f, score.calculateVeganScore(product()), 0.001f);
        assertEquals(50f, score.calculateVeganScore(new ProductModel("1", null, null, null, null)), 0.001f);

        VerdictTextFormatter verdict = koin(VerdictTextFormatter.class);
        // The bands are 60 and above for vegan, 40 and below for not vegan, and undecided strictly
        // between; the pairs 60/59.9 and 40.1/40 pin both edges.
        assertEquals("This product is vegan", verdict.formatVerdict(60f).toString());
        assertEquals("There is not enough information", verdict.formatVerdict(59.9f).toString());
        assertEquals("There is not enough information", verdict.formatVerdict(40.1f).toString());
        assertEquals("This product is not vegan", verdict.formatVerdict(40f).toString());

        VerdictDescriptionFormatter description = koin(VerdictDescriptionFormatter.class);
        // 66.7 prints as 66, so the share is cut down rather than rounded; at a score of 40 the
        // text gives the non-vegan share, 100 - 40 = 60.
        assertEquals("66% of the ratings say this product is vegan. Based on 3 ratings.", description.formatDescription(66.7f, 3));
        assertEquals("60% of the ratings say this product is not vegan. Based on 2 ratings.", description.formatDescription(40f, 2));
        // Undecided scores get the no-verdict text, and both 0 and 1 take the singular "rating".
        assertEquals("There are not enough ratings to tell yet. Based on 1 rating.", description.formatDescription(50f, 1));
        assertEquals("There are not enough ratings to tell yet. Based on 0 rating.", description.formatDescription(59.9f, 0));
    }

    @Test
    public void ratingCardListsDecidePerModeAndAFailedLoadHidesTheCard() {
        FirebaseDatabase.getInstance().getReference("scanner").child("whitelist").setValue(Arrays.asList("t5a-in@example.com"));
        FirebaseDatabase.getInstance().getReference("scanner").child("blacklist").setValue(Arrays.asList("t5a-out@example.com"));
        IngredientListChecker checker = koin(IngredientListChecker.class);
        assertEquals(true, showsCard(checker, "t5a-in@example.com"));
        assertEquals(false, showsCard(checker, "t5a-out@example.com"));

        // With whitelist_enabled true, an email on neither list loses the card, so being on the
        // whitelist becomes required.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("whitelist_enabled", true));
        assertEquals(true, showsCard(checker, "t5a-in@example.com"));
        assertEquals(false, showsCard(checker, "t5a-other@example.com"));

        // A disconnected read must still call back, with false; showsCard returns null when no
        // callback runs, and that null would fail these asserts.
        FirebaseDatabase.getInstance().setReadError(DatabaseError.fromCode(DatabaseError.DISCONNECTED));
        assertEquals(false, showsCard(checker, "t5a-in@example.com"));
        // The failed read hides the card even with the flag off again, so it applies in both
        // modes.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        assertEquals(false, showsCard(checker, "t5a-in@example.com"));
    }

    @Test
    public void suggestionsShareAWordIgnoringAccentsCaseAndFillerWords() {
        // Each certified document gets a t5a- id so it cannot clash with data from other tests.
        for (String name : Arrays.asList("Leite de Aveia", "Feijao Tropeiro", "Sabor Caipira", "Doce de coco")) {
            FirebaseFirestore.getInstance().collection("certified").document("t5a-" + name)
                    .set(Map.of("name", name, "image", "http://127.0.0.1:9/x.png", "stamp", "SVB"));
        }
        assertEquals(Collections.singletonList("Leite de Aveia"), suggestions("Leite de Aveia"));
        // Matching is per word and ignores case: "LEITE" finds "Leite", and the unmatched
        // "condensado" adds nothing.
        assertEquals(Collections.singletonList("Leite de Aveia"), suggestions("LEITE condensado"));
        // "Feijão" finds "Feijao", so accents are removed before words are compared.
        assertEquals(Collections.singletonList("Feijao Tropeiro"), suggestions("Feijão preto"));
        // "sabor" is shared with "Sabor Caipira" yet gives no match, so it is treated as a filler
        // word.
        assertEquals(Collections.emptyList(), suggestions("Suco sabor Uva"));
        // Filler words go only as whole words, and the words around them stay apart.
        assertEquals(Collections.singletonList("Doce de coco"), suggestions("Doce de banana"));
        // Above, a kept "de" would also pull in Leite de Aveia; here "e" is removed only as a
        // word, so "feijão" still finds Feijao Tropeiro.
        assertEquals(Collections.singletonList("Feijao Tropeiro"), suggestions("Arroz e feijão"));
    }

    /**
     * The search result is read after idle() runs queued callbacks, then cut to this test's four
     * names so suggestions stored by other tests don't change it.
     */
    private static List<String> suggestions(String productName) {
        List<String> names = new ArrayList<>();
        koin(ProductSearch.class).searchProducts(productName, list -> {
            for (ProductSuggestion suggestion : list) {
                names.add(suggestion.getName());
            }
            return Unit.INSTANCE;
        });
        idle();
        names.retainAll(Arrays.asList("Leite de Aveia", "Feijao Tropeiro", "Sabor Caipira", "Doce de coco"));
        return names;
    }

    /**
     * The one-slot array lets the lambda hand back its value, and the slot stays null if the
     * checker never calls back.
     */
    private static Boolean showsCard(IngredientListChecker checker, String email) {
        Boolean[] shown = new Boolean[1];
        checker.checkIngredient(email, value -> {
            shown[0] = value;
            return Unit.INSTANCE;
        });
        idle();
        return shown[0];
    }

    /**
     * Builds a product whose ratings follow the flags in order, each under a distinct email.
     */
    private static ProductModel product(boolean... vegan) {
        ArrayList<Rating> ratings = new ArrayList<>();
        for (int i = 0; i < vegan.length; i++) {
            ratings.add(new Rating("r" + i + "@example.com", "R", vegan[i], null, null, "", (long) i));
        }
        return new ProductModel("1", null, ratings, null, null);
    }
}
