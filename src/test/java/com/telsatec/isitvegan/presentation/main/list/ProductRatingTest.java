/*
 * Covers rating from the product detail screen. open signs up a user with a display name, stores
 * the product in Firestore, starts MainActivity and hands the barcode straight to
 * ProductDetailFragment. Tests then click icons, fill in the dialogs those icons open and confirm
 * them. Results are checked in the stored Firestore document, read back through Gson as a
 * ProductModel, and also on screen and in toasts. A rating counter in shared preferences and lines
 * in the analytics log track the review prompt. The last two tests call ProductModel.insertRating
 * and TagExtractor directly, with no UI.
 */
package com.telsatec.isitvegan.presentation.main.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.models.Rating;
import com.telsatec.isitvegan.models.TagModel;
import com.telsatec.isitvegan.presentation.main.MainActivity;
import com.telsatec.isitvegan.presentation.main.list.model.TagExtractor;
import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rating a product, the review prompt, error reports and removing one's message. */
public class ProductRatingTest extends AppTestCase {
    /**
     * Property names read for the ingredient and name lookups; set in open and cleared after every
     * test.
     */
    private static final String FOOD_URL = "isitvegan.foodDatabaseUrl";
    private static final String NAME_URL = "isitvegan.productNameServiceUrl";

    /**
     * Set by open; view reads from its view, so those helpers only work after open.
     */
    private ProductDetailFragment fragment;

    @After
    public void clearServiceUrls() {
        System.clearProperty(FOOD_URL);
        System.clearProperty(NAME_URL);
    }

    /** Signs in, stores the product, starts MainActivity and scans the product's barcode. */
    private void open(String email, ProductModel product) {
        // Ingredient and name lookups get a quick "connection refused".
        System.setProperty(FOOD_URL, "http://127.0.0.1:1");
        // Port 1 on the loopback address, so the name lookup fails quickly instead of waiting on a
        // network call.
        System.setProperty(NAME_URL, "http://127.0.0.1:1");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        // The profile display name is what ratings store as the user name; idle lets the sign-up
        // and profile update finish.
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(
                new UserProfileChangeRequest.Builder().setDisplayName("Ann Smith").build());
        idle();
        FirebaseFirestore.getInstance().collection("products").document(product.getId()).set(product);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The fragment in mainContent right after start is expected to be the product detail
        // screen; the cast fails otherwise.
        fragment = (ProductDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContent);
        // Calls the fragment directly, skipping the scanner's activity result.
        fragment.onBarcodeScanned(product.getId());
        idle();
    }

    private static void setRemoteTags(String... tags) {
        // The not-vegan dialog builds its chips from this list, in this order.
        FirebaseDatabase.getInstance().getReference("scanner").child("is_not_vegan_tags").setValue(Arrays.asList(tags));
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    private static String text(View parent, int id) {
        CharSequence text = ((TextView) parent.findViewById(id)).getText();
        // getText may return null, so this returns null instead of throwing.
        return text == null ? null : text.toString();
    }

    /** Clicks an icon of the screen and types into the dialog it opens. */
    private Dialog openDialog(int icon, String input) {
        view(icon).performClick();
        idle();
        // Takes the most recently shown dialog; the idle after setText lets anything reacting to
        // the text run before confirm.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialogEditText)).setText(input);
        idle();
        return dialog;
    }

    private static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.dialog_button_right).performClick();
        idle();
    }

    private static ProductModel stored(String barcode) {
        // Turns the document map into JSON and back into a ProductModel, so the stored field names
        // must match ProductModel's fields.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(FirebaseFirestore.getInstance().collection("products")
                .document(barcode).get().getResult().getData()), ProductModel.class);
    }

    private static ProductModel product(String barcode, String name) {
        return new ProductModel(barcode, name, new ArrayList<>(), null, null);
    }

    private static Rating rating(String email, boolean vegan, List<String> tags, String message, long millis) {
        // Every rating here has the same display name; only the email tells raters apart, and a
        // null email is also allowed.
        return new Rating(email, "Ben Lee", vegan, tags == null ? null : new ArrayList<>(tags), message, "", millis);
    }

    private int ratingCounter() {
        // Increases by one for each saved rating; 0 when it has never been written.
        return fragment.requireContext().getSharedPreferences("local_general_repository", Context.MODE_PRIVATE)
                .getInt("rating_counter", 0);
    }

    private static int reviewPromptEvents() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Counts every rating_app_dialog_show event, so a repeated prompt would raise the
            // count.
            count += item.msg.startsWith("logEvent rating_app_dialog_show") ? 1 : 0;
        }
        return count;
    }

    /** The next service the app bound or started, waited for a second (play core binds on its own thread). */
    private static Intent nextService() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Up to 50 tries 20 ms apart, about one second in total; returns null if no service was
        // started in that time.
        for (int i = 0; i < 50; i++) {
            idle();
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void rateVeganThenNotVegan() {
        setRemoteTags("CONTAINS_MILK", "CONTAINS_EGGS");
        open("rater16@example.com", product("1600001", "Oat drink"));

        // A vegan rating needs no tag; confirming stores it with the signed-in email and the
        // profile name.
        confirm(openDialog(R.id.ratingIsVegan, "Only oats"));
        Rating rating = stored("1600001").getRatings().get(0);
        assertTrue(rating.getVegan());
        assertEquals("Only oats", rating.getMessage());
        assertEquals("rater16@example.com", rating.getUserEmail());
        assertEquals("Ann Smith", rating.getUserName());
        assertEquals("Thank you for your rating", ShadowToast.getTextOfLatestToast());
        assertEquals("100% of the ratings say this product is vegan. Based on 1 rating.", text(fragment.getView(), R.id.veganDescription));
        View row = ((RecyclerView) view(R.id.ratingCardMessagesList)).getChildAt(0);
        assertEquals("Only oats", text(row, R.id.itemRatingMessageMessage));
        // The message row shows only the first word of the display name.
        assertEquals("Ann", text(row, R.id.itemRatingMessageName));

        // Not vegan: the chips come from the remote list; "Milk" is picked.
        Dialog dialog = openDialog(R.id.ratingIsNotVegan, "Has milk");
        RecyclerView chips = dialog.findViewById(R.id.dialogTags);
        // One chip per remote tag, labelled with its readable name rather than the code.
        assertEquals(2, chips.getChildCount());
        assertEquals("Milk", text(chips.getChildAt(0), R.id.tagName));
        assertEquals("Eggs", text(chips.getChildAt(1), R.id.tagName));
        chips.getChildAt(0).performClick();
        idle();
        confirm(dialog);
        assertFalse(dialog.isShowing());
        // The not-vegan rating replaces this user's earlier vegan one, so only one rating remains.
        List<Rating> ratings = stored("1600001").getRatings();
        assertEquals(1, ratings.size());
        assertFalse(ratings.get(0).getVegan());
        assertEquals(Arrays.asList("CONTAINS_MILK"), ratings.get(0).getTags());
        assertEquals("Has milk", ratings.get(0).getMessage());
        // Now 1 of 1 ratings is not vegan, which gives 100% and shows the tags card.
        assertEquals("100% of the ratings say this product is not vegan. Based on 1 rating.", text(fragment.getView(), R.id.veganDescription));
        assertEquals(View.VISIBLE, view(R.id.isNotVeganTagsCard).getVisibility());
    }

    @Test
    public void notVeganWithNoTagSelectedIsRefused() {
        setRemoteTags("CONTAINS_HONEY");
        open("rater16b@example.com", product("1600002", "Honey bar"));
        Dialog dialog = openDialog(R.id.ratingIsNotVegan, "Bees");
        RecyclerView chips = dialog.findViewById(R.id.dialogTags);
        // Picked, then unpicked again.
        chips.getChildAt(0).performClick();
        idle();
        chips.getChildAt(0).performClick();
        idle();
        // With the only chip unpicked, no reason remains, so the save is refused: a toast, nothing
        // stored and the counter left at 0.
        confirm(dialog);

        assertEquals("Choose at least one reason", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("1600002").getRatings().isEmpty());
        assertEquals(0, ratingCounter());
    }

    @Test
    public void reviewPromptOnTheFifthRating() throws InterruptedException {
        open("rater17@example.com", product("1700001", "Rice drink"));
        // The same user rates four times; each rating replaces the previous one, but the counter
        // still counts every save.
        for (int i = 1; i <= 4; i++) {
            confirm(openDialog(R.id.ratingIsVegan, "rating " + i));
        }
        assertEquals(4, ratingCounter());
        assertEquals(0, reviewPromptEvents());

        // The fifth save brings one prompt event and a bind request to the in-app review service.
        confirm(openDialog(R.id.ratingIsVegan, "rating 5"));
        assertEquals(5, ratingCounter());
        assertEquals(1, reviewPromptEvents());
        // Play core asks the Play Store's in-app review service for the review flow.
        Intent request = nextService();
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", request.getAction());
        assertEquals("com.android.vending", request.getPackage());

        // The sixth save adds no prompt: the event count stays at 1 and no service is started.
        confirm(openDialog(R.id.ratingIsVegan, "rating 6"));
        assertEquals(6, ratingCounter());
        assertEquals(1, reviewPromptEvents());
        assertNull(nextService());
    }

    @Test
    public void reportErrorSavesTextAndEmail() {
        open("rater18@example.com", product("1800001", "Tofu"));
        // The report text and the reporter's email are both written onto the product document.
        Dialog dialog = openDialog(R.id.ratingCardReportError, "The name is wrong");
        confirm(dialog);

        ProductModel product = stored("1800001");
        assertEquals("The name is wrong", product.getErrorReport());
        assertEquals("rater18@example.com", product.getErrorReportUserEmail());
        assertEquals("Thank you, your report was sent", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void removeOwnRatingMessage() {
        ProductModel product = product("1900001", "Seitan");
        // The other user's older rating; the current user's newer rating is listed first.
        product.insertRating(rating("other19@example.com", false, Arrays.asList("CONTAINS_EGGS"), "Has egg", 1000L));
        product.insertRating(rating("rater19@example.com", true, null, "Mine", 2000L));
        open("rater19@example.com", product);
        RecyclerView list = (RecyclerView) view(R.id.ratingCardMessagesList);
        View mine = list.getChildAt(0);
        assertEquals("Mine", text(mine, R.id.itemRatingMessageMessage));
        // The delete icon is visible only on the current user's own message.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.itemRatingMessageDelete).getVisibility());

        mine.findViewById(R.id.itemRatingMessageDelete).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete your message?", ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString());
        // Confirming clears only the message text: the vote stays, so two ratings remain and the
        // card still shows the other message.
        confirm(dialog);

        List<Rating> ratings = stored("1900001").getRatings();
        assertEquals(2, ratings.size());
        assertEquals("Has egg", ratings.get(0).getMessage());
        assertNull(ratings.get(1).getMessage());
        assertTrue(ratings.get(1).getVegan());
        assertEquals(1, list.getChildCount());
        assertEquals("Has egg", text(list.getChildAt(0), R.id.itemRatingMessageMessage));
        assertEquals(View.VISIBLE, view(R.id.messagesCard).getVisibility());
    }

    @Test
    public void oneRatingPerUser() {
        // Starts with a null ratings list, which insertRating has to handle.
        ProductModel product = new ProductModel("1", null, null, null, null);
        product.insertRating(rating("a@example.com", true, null, "a1", 1L));
        product.insertRating(rating("b@example.com", false, null, "b1", 2L));
        // The first email's second rating drops its earlier one and is added at the end, after the
        // second email's rating.
        product.insertRating(rating("a@example.com", false, null, "a2", 3L));
        // Ratings without an email count as one user too.
        product.insertRating(rating(null, true, null, "n1", 4L));
        product.insertRating(rating(null, true, null, "n2", 5L));

        List<String> messages = new ArrayList<>();
        for (Rating rating : product.getRatings()) {
            messages.add(rating.getMessage());
        }
        // b1 is kept, a1 is replaced by a2 at the end, and n1 by n2, leaving three messages.
        assertEquals(Arrays.asList("b1", "a2", "n2"), messages);
    }

    @Test
    public void tagExtraction() {
        ArrayList<Rating> ratings = new ArrayList<>(Arrays.asList(
                rating("a@example.com", false, Arrays.asList("CONTAINS_MILK", "CONTAINS_EGGS"), null, 1L),
                rating("b@example.com", true, Arrays.asList("CONTAINS_HONEY"), null, 2L),
                rating("c@example.com", false, null, null, 3L),
                rating("d@example.com", false, Arrays.asList("CONTAINS_EGGS", "CONTAINS_GELATIN"), null, 4L)));

        List<String> titles = new ArrayList<>();
        // Only not-vegan ratings give tags, each tag once in first-seen order: milk and eggs from
        // the first rating, gelatin from the last, while honey is dropped because that rater voted
        // vegan.
        for (TagModel tag : new TagExtractor().extractTags(ratings)) {
            titles.add(tag.getTitle());
            assertTrue(tag.isSelected());
        }
        assertEquals(Arrays.asList("CONTAINS_MILK", "CONTAINS_EGGS", "CONTAINS_GELATIN"), titles);
        // A null ratings list gives an empty result instead of throwing.
        assertTrue(new TagExtractor().extractTags(null).isEmpty());
    }
}
