/*
 * Checks what the product detail screen shows after a barcode scan, running MainActivity under
 * Robolectric against Firebase, where read errors can be injected, and a single stub HTTP server.
 * The stub server starts once per class, and its URL reaches the app through two system properties
 * that are set before each test. After each test those properties, the injected Firestore and
 * Realtime Database read errors and the Remote Config defaults are cleared. Each test stores
 * products or access lists first. openScreen then signs a user up and starts the activity, and
 * scan replays the scanner's result and waits for the loading view to hide before assertions read
 * the views.
 */
package com.telsatec.isitvegan.presentation.main.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.anastr.speedviewlib.SpeedView;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.PicassoProvider;
import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.models.Rating;
import com.telsatec.isitvegan.presentation.main.adapters.IngredientAdapter;
import com.telsatec.isitvegan.presentation.main.MainActivity;
import com.telsatec.isitvegan.stubserver.ProductServiceStub;
import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/** The product screen from a scanned barcode. */
public class ProductLookupScreenTest extends AppTestCase {
    /**
     * Shared by every test in the class; started in startServices and stopped in stopServices.
     */
    private static final ProductServiceStub SERVICES = new ProductServiceStub();
    /**
     * Base URL returned by start; used as the endpoint for both services and as the host of
     * certified product images.
     */
    private static String servicesUrl;
    /**
     * Set by openScreen; view, text and rowTexts read from it, so they only work after openScreen.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServices() throws Exception {
        servicesUrl = SERVICES.start();
    }

    @AfterClass
    public static void stopServices() {
        SERVICES.stop();
    }

    @Before
    public void pointAtServices() {
        // Android creates the manifest's Picasso provider at start; Robolectric only on first query.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both lookup properties point at the same stub server, which answers ingredient and name
        // requests per barcode.
        System.setProperty("isitvegan.foodDatabaseUrl", servicesUrl);
        System.setProperty("isitvegan.productNameServiceUrl", servicesUrl);
    }

    @After
    public void clearServicesAndFailures() {
        System.clearProperty("isitvegan.foodDatabaseUrl");
        System.clearProperty("isitvegan.productNameServiceUrl");
        // Without clearing, a read error or Remote Config default set by one test would carry into
        // the next.
        FirebaseFirestore.getInstance().setReadError(null);
        FirebaseDatabase.getInstance().setReadError(null);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    @Test
    public void scannedProductShowsVerdictMessagesTagsAndSuggestions() {
        // Four ratings, one of them vegan: 1 of 4 is 25% vegan, so the gauge reads 25 and the text
        // reports 75% not vegan.
        store(new ProductModel("5130001", "Tofu Sedoso", new ArrayList<>(Arrays.asList(
                rating(true, null, "older", 1000L),
                rating(false, "CONTAINS_MILK", "newest", 3000L),
                rating(false, "CONTAINS_EGGS", "", 2500L),
                rating(false, "CONTAINS_MILK", "middle", 2000L))), null, null));
        // A certified entry gives the suggestions card a product to list; its image URL points at
        // the stub server.
        FirebaseFirestore.getInstance().collection("certified").document("t5a-tofu")
                .set(Map.of("name", "Tofú sedoso", "image", servicesUrl + "/tofu.png", "stamp", "SVB"));
        openScreen("t5a-13@example.com");

        scan("5130001");

        // The gauge speed is the vegan share of ratings in percent: 1 of 4 gives 25.
        assertEquals(25f, ((SpeedView) view(R.id.veganIndicator)).getSpeed(), 0.01f);
        assertEquals("This product is not vegan", text(R.id.isVeganText));
        assertEquals("75% of the ratings say this product is not vegan. Based on 4 ratings.", text(R.id.veganDescription));
        // Messages are listed newest first by timestamp (3000, 2000, 1000), and the rating with an
        // empty message is left out.
        assertEquals(Arrays.asList("newest", "middle", "older"), rowTexts(R.id.ratingCardMessagesList, R.id.itemRatingMessageMessage));
        assertEquals(View.VISIBLE, view(R.id.messagesCard).getVisibility());
        // Milk comes before Eggs and appears once even though two ratings carry it; both labels
        // are resolved string resources, not the tag codes.
        assertEquals(Arrays.asList(activity.getString(R.string.non_vegan_tag_milk), activity.getString(R.string.non_vegan_tag_eggs)),
                rowTexts(R.id.isNotVeganTags, R.id.tagName));
        assertEquals(View.VISIBLE, view(R.id.isNotVeganTagsCard).getVisibility());
        assertEquals(Collections.singletonList("Tofú sedoso"), rowTexts(R.id.suggestionsCardProducts, R.id.itemSuggestionProductName));
        assertEquals(View.VISIBLE, view(R.id.suggestionsCard).getVisibility());
        assertEquals(View.GONE, view(R.id.loadingView).getVisibility());
    }

    @Test
    public void ingredientsFillTheCardAndAMissingNameComesFromTheNameService() {
        // Stored with a null name and no ratings, so the name has to come from the name service.
        store(new ProductModel("5140001", null, new ArrayList<>(), null, null));
        // Sugar is marked yes and milk no, so only the milk row should be coloured red.
        SERVICES.addFoodDatabaseProduct("5140001",
                "[{\"text\":\"sugar\",\"vegan\":\"yes\"},{\"text\":\"milk\",\"vegan\":\"no\"}]", null);
        SERVICES.addProductName("5140001", "Oat Drink");
        openScreen("t5a-14@example.com");

        scan("5140001");
        // The name lookup and the ingredient load finish separately, so the wait covers both.
        waitFor(() -> text(R.id.productName).equals("Oat Drink") && view(R.id.ingredientsCard).getVisibility() == View.VISIBLE);

        // The name found by the service is written back onto the stored Firestore product.
        assertEquals("Oat Drink", storedName("5140001"));
        assertEquals(View.VISIBLE, view(R.id.ingredientsCard).getVisibility());
        // Every ingredient except the last carries a trailing comma and space, so the rows read as
        // one list.
        assertEquals(Arrays.asList("sugar, ", "milk"), rowTexts(R.id.ingredientsList, R.id.ingredientName));
        RecyclerView ingredients = (RecyclerView) view(R.id.ingredientsList);
        assertEquals(Color.RED, ((TextView) ingredients.getChildAt(1).findViewById(R.id.ingredientName)).getCurrentTextColor());
        assertTrue(Color.RED != ((TextView) ingredients.getChildAt(0).findViewById(R.id.ingredientName)).getCurrentTextColor());
        // The red row reused for the vegan ingredient, as when scrolling.
        IngredientAdapter.IngredientViewHolder reused = (IngredientAdapter.IngredientViewHolder) ingredients.getChildViewHolder(ingredients.getChildAt(1));
        ((IngredientAdapter) ingredients.getAdapter()).onBindViewHolder(reused, 0);
        // Binding the vegan ingredient into the red holder must reset the colour to text_dark, not
        // keep the red from the previous bind.
        assertEquals(activity.getColor(R.color.text_dark), ((TextView) reused.itemView).getCurrentTextColor());
    }

    @Test
    public void editIconNamesAProductNobodyKnows() {
        // No product is stored for this barcode in this test, so no name is found.
        openScreen("t5a-15@example.com");
        scan("5150001");
        waitFor(() -> view(R.id.productDetailEditName).getVisibility() == View.VISIBLE);
        // With no name known, the barcode itself is shown as the name and the edit icon appears.
        assertEquals("5150001", text(R.id.productName));
        // Matched as an exact logEvent line under the FirebaseAnalytics log tag, with the barcode
        // as the parameter.
        assertTrue(analyticsLogged("product_name_not_found{barcode_id=5150001}"));

        // The edit icon opens a text dialog; its right button confirms the typed name.
        view(R.id.productDetailEditName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialogEditText)).setText("Chickpeas");
        dialog.findViewById(R.id.dialog_button_right).performClick();
        idle();

        // Confirming saves the name to Firestore, shows it and hides the icon, because the name is
        // now known.
        assertEquals("Chickpeas", storedName("5150001"));
        assertEquals("Chickpeas", text(R.id.productName));
        assertEquals(View.GONE, view(R.id.productDetailEditName).getVisibility());
    }

    @Test
    public void whitelistedUserSeesTheRatingCard() {
        // The whitelist is switched on through Remote Config and this user is listed under
        // scanner/whitelist, so the rating card must be visible.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("whitelist_enabled", true));
        scannerList("whitelist", "t5a-20@example.com");
        store(new ProductModel("5200001", "Rice", new ArrayList<>(), null, null));
        openScreen("t5a-20@example.com");

        scan("5200001");

        assertEquals(View.VISIBLE, view(R.id.ratingCard).getVisibility());
    }

    @Test
    public void productScreenRequestsAnAd() {
        // No scan happens here: opening the screen alone must make exactly one ad request.
        openScreen("t5a-21@example.com");

        AdView ad = (AdView) view(R.id.contentProductDetailAds);
        assertEquals(1, ad.getAdRequestCount());
        assertNotNull(ad.getLastAdRequest());
    }

    @Test
    public void unknownUnreadableAndBrokenProductsForAnOrdinaryUser() {
        // Stored as a raw map with a string where the ratings list belongs, so it cannot be read
        // as a ProductModel.
        FirebaseFirestore.getInstance().collection("products").document("5130004")
                .set(Map.of("id", "5130004", "name", "Broken", "ratings", "not a list"));
        // Stored correctly but then read while Firestore reads fail.
        store(new ProductModel("5130003", "Stored", new ArrayList<>(), null, null));
        openScreen("t5a-13b@example.com");

        // An unknown barcode shows the barcode as its name and a neutral 50 on the gauge, based on
        // zero ratings.
        scan("5130002");
        assertEquals("5130002", text(R.id.productName));
        assertEquals(50f, ((SpeedView) view(R.id.veganIndicator)).getSpeed(), 0.01f);
        assertEquals("There are not enough ratings to tell yet. Based on 0 rating.", text(R.id.veganDescription));

        // With reads failing and an ordinary user, no local copy is used, so the stored name is
        // never shown.
        FirebaseFirestore.getInstance().setReadError(new Exception("offline"));
        scan("5130003");
        assertEquals("5130003", text(R.id.productName));
        FirebaseFirestore.getInstance().setReadError(null);

        // The broken document ends in an error toast; loading still hides and the previous
        // product's title stays.
        scan("5130004");
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.loadingView).getVisibility());
        assertEquals("5130003", text(R.id.productName));
    }

    @Test
    public void premiumUserGetsTheLocalCopyWhenTheReadFails() {
        // Listed under premium_users, so a failed Firestore read falls back to the local product
        // store for this user.
        scannerList("premium_users", "t5a-13p@example.com");
        openScreen("t5a-13p@example.com");
        // Saved through the app's own Koin data source, blocking until the write completes.
        koin(DataSourceProvider.class).getLocal().getProductDataSource()
                .saveProducts(Collections.singletonList(new ProductModel("5130005", "Local Copy",
                        new ArrayList<>(Collections.singletonList(rating(true, null, "kept", 1L))), null, null)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        FirebaseFirestore.getInstance().setReadError(new Exception("offline"));

        scan("5130005");

        assertEquals("Local Copy", text(R.id.productName));
        // Its only rating is vegan, so the gauge reads 100.
        assertEquals(100f, ((SpeedView) view(R.id.veganIndicator)).getSpeed(), 0.01f);
    }

    @Test
    public void premiumLookupEndsWithNoLocalCopyAndAfterATabSwitch() {
        scannerList("premium_users", "t5a-13q@example.com");
        openScreen("t5a-13q@example.com");
        koin(DataSourceProvider.class).getLocal().getProductDataSource()
                .saveProducts(Collections.singletonList(new ProductModel("5130009", "Local After Switch", new ArrayList<>(), null, null)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        FirebaseFirestore.getInstance().setReadError(new Exception("offline"));

        // No local copy exists for this barcode, yet the lookup must still end, showing the
        // barcode as the name.
        scan("5130008");
        assertEquals("5130008", text(R.id.productName));

        // Switching to the shopping list and back checks that the local fallback still works after
        // a tab switch.
        view(R.id.actionShoppingList).performClick();
        idle();
        view(R.id.actionCheck).performClick();
        idle();
        scan("5130009");
        assertEquals("Local After Switch", text(R.id.productName));
    }

    @Test
    public void tagsOnlyBelow30AndSuggestionsOnlyBelow70() {
        FirebaseFirestore.getInstance().collection("certified").document("t5a-quinoa")
                .set(Map.of("name", "Quinoa Andina", "image", servicesUrl + "/quinoa.png", "stamp", "SVB"));
        // share(3, 10) is 30% vegan, which shows suggestions but not tags; share(7, 10) is 70%,
        // which hides suggestions and reads as vegan, so tags need under 30% and suggestions under
        // 70%.
        store(new ProductModel("5130006", "Quinoa Andina", share(3, 10), null, null));
        store(new ProductModel("5130007", "Quinoa Andina", share(7, 10), null, null));
        openScreen("t5a-13c@example.com");

        scan("5130006");
        assertEquals(View.GONE, view(R.id.isNotVeganTagsCard).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.suggestionsCard).getVisibility());

        scan("5130007");
        assertEquals(View.GONE, view(R.id.suggestionsCard).getVisibility());
        assertEquals("This product is vegan", text(R.id.isVeganText));
    }

    // ---- helpers ----

    private static Rating rating(boolean vegan, String tag, String message, long millis) {
        // A null tag gives a null tag list, not an empty one.
        ArrayList<String> tags = tag == null ? null : new ArrayList<>(Collections.singletonList(tag));
        // The email and display name are built from millis, so ratings with different times count
        // as different users and none replaces another.
        return new Rating("rater" + millis + "@example.com", "Rater " + millis, vegan, tags, message, "", millis);
    }

    /**
     * The first vegan ratings are vegan and the rest are not: share(3, 10) makes indexes 0 to 2
     * vegan and 3 to 9 not vegan, each with its own rater.
     */
    private static ArrayList<Rating> share(int vegan, int total) {
        ArrayList<Rating> ratings = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            ratings.add(rating(i < vegan, "CONTAINS_MILK", null, i));
        }
        return ratings;
    }

    private static String storedName(String code) {
        // Reads the stored document through getResult and returns its name field.
        return (String) FirebaseFirestore.getInstance().collection("products").document(code).get().getResult().get("name");
    }

    private static void scannerList(String name, String... entries) {
        // Writes the list under scanner/name in the Realtime Database, replacing any earlier
        // value.
        FirebaseDatabase.getInstance().getReference("scanner").child(name).setValue(Arrays.asList(entries));
    }

    private static boolean analyticsLogged(String event) {
        // Checks every log line under the FirebaseAnalytics tag for an exact logEvent match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals("logEvent " + event)) {
                return true;
            }
        }
        return false;
    }

    private static void store(ProductModel product) {
        FirebaseFirestore.getInstance().collection("products").document(product.getId()).set(product);
    }

    private void openScreen(String email) {
        // Each test passes its own address so sign-ups do not clash; idle lets the sign-in finish
        // before the activity reads the user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret123");
        idle();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** The scanner hands the code back to MainActivity, as after a real scan. */
    private void scan(String code) {
        // Granted up front so pressing the scan button starts the scanner without a permission
        // request in between.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        view(R.id.mainFloatingActionButton).performClick();
        // The scanner activity never runs; its request intent is taken back and answered with
        // RESULT_OK and a product_code extra.
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("product_code", code));
        // The loading view hiding marks the end of the lookup, so the assertions after scan see
        // the final screen.
        waitFor(() -> view(R.id.loadingView).getVisibility() == View.GONE);
    }

    /** Runs the main looper until the condition holds or 5 s pass; the asserts then tell. */
    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private List<String> rowTexts(int listId, int textId) {
        RecyclerView list = (RecyclerView) view(listId);
        // Measured and laid out by hand at 1080 wide and at most 4000 tall so the children exist;
        // rows beyond that height would not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        // Reads child views, so only rows that fit in the layout are returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
