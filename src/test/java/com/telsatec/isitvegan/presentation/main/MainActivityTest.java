/*
 * Runs MainActivity under Robolectric and covers several flows: the bottom bar's fragment
 * switching and its drawn notch, and the camera permission and scan flow that ends with a loaded
 * product. It also covers rejected scan results, hiding the controls while the keyboard is open,
 * and the premium-only local database update. Drawing is checked by painting a view onto a bitmap
 * canvas and reading its shadow's paint history. Tests that need the product services start a
 * ProductServiceStub and set both URL properties, undoing both in a finally block. Remote data is
 * written through the Firebase APIs before the activity is built.
 */
package com.telsatec.isitvegan.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.device.BarcodeCamera;
import com.telsatec.isitvegan.di2.DataSourceProvider;
import com.telsatec.isitvegan.models.ProductModel;
import com.telsatec.isitvegan.presentation.main.detail.ShoppingListFragment;
import com.telsatec.isitvegan.presentation.main.list.ProductDetailFragment;
import com.telsatec.isitvegan.presentation.scanner.ScannerActivity;
import com.telsatec.isitvegan.stubserver.ProductServiceStub;
import com.telsatec.isitvegan.testing.AppTestCase;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class MainActivityTest extends AppTestCase {
    private static final String CAMERA = Manifest.permission.CAMERA;

    @Test
    public void bottomBarSwapsProductAndShoppingListFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The first fragment is kept so that the last assertion can prove the same object comes
        // back.
        Fragment product = shownFragment(main);
        assertTrue(product instanceof ProductDetailFragment);
        // The bar's notch path, built on its size change, dips 93 px below the top in the middle.
        View bar = main.findViewById(R.id.mainBottomBar);
        ShadowLegacyCanvas canvas = draw(bar);
        // Exactly one path is drawn, and it is the notch path measured below.
        assertEquals(1, canvas.getPathPaintHistoryCount());
        RectF bounds = new RectF();
        canvas.getDrawnPath(0).computeBounds(bounds, true);
        assertEquals(93f, bounds.bottom, 0f);
        // The notch is centred horizontally on the bar.
        assertEquals(bar.getWidth() / 2f, bounds.centerX(), 0f);

        bar.findViewById(R.id.actionShoppingList).performClick();
        idle();
        assertTrue(shownFragment(main) instanceof ShoppingListFragment);
        boolean logged = false;
        for (LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Any log line starting with this event name counts, whatever parameters follow it.
            logged |= item.msg.startsWith("logEvent open_shopping_list");
        }
        assertTrue(logged);
        bar.findViewById(R.id.actionCheck).performClick();
        idle();
        // assertSame shows that the product fragment was kept, not recreated, when switching back.
        assertSame(product, shownFragment(main));
    }

    @Test
    public void fabAsksForCameraThenScannedCodeLoadsTheProduct() throws Exception {
        String code = "4007000000101";
        // The product is stored before the activity starts, so the lookup after the scan can find
        // it by code.
        FirebaseFirestore.getInstance().collection("products").document(code)
                .set(new ProductModel(code, "Scanned oat drink", new ArrayList<>(), null, null));
        ProductServiceStub services = new ProductServiceStub();
        String url = services.start();
        System.setProperty("isitvegan.foodDatabaseUrl", url);
        System.setProperty("isitvegan.productNameServiceUrl", url);
        try {
            // The camera permission is denied first, so the button must ask for it instead of
            // opening the scanner.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.mainFloatingActionButton).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(1, request.requestCode);
            assertEquals(Arrays.asList(CAMERA), Arrays.asList(request.requestedPermissions));
            // Robolectric records the permission dialog as a started activity with this action;
            // the null check after it shows that the scanner was not started as well.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
            assertNull(shadowOf(main).getNextStartedActivity());

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
            // Request code 1 matches the request above, and result 0 is
            // PackageManager.PERMISSION_GRANTED, so main now opens the scanner.
            main.onRequestPermissionsResult(1, new String[] {CAMERA}, new int[] {0});
            Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());

            ActivityController<ScannerActivity> scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup();
            checkOverlayLine(scanner.get().findViewById(R.id.scannerOverlay));
            // The code is handed to the scanner through BarcodeCamera, after which the scanner
            // finishes with a result.
            BarcodeCamera.show(code);
            idle();
            assertTrue(scanner.get().isFinishing());
            // The scanner's result code and intent are handed back to main by hand.
            shadowOf(main).receiveResult(scan, shadowOf(scanner.get()).getResultCode(),
                    shadowOf(scanner.get()).getResultIntent());
            scanner.pause().stop().destroy();
            TextView name = main.findViewById(R.id.productName);
            // The product name arrives asynchronously, so the test polls until the view shows it.
            waitFor(() -> "Scanned oat drink".contentEquals(name.getText()));
        } finally {
            // Cleanup runs even if an assertion fails, so the stub and the properties do not leak
            // into other tests.
            services.stop();
            System.clearProperty("isitvegan.foodDatabaseUrl");
            System.clearProperty("isitvegan.productNameServiceUrl");
        }
    }

    /** The overlay clears its 250 x 150 window and sweeps the line down by 4 px per frame, then back up. */
    private static void checkOverlayLine(View overlay) {
        // Sixty draws are sampled, and each draw moves the line one step.
        float[] lineY = new float[60];
        for (int i = 0; i < lineY.length; i++) {
            ShadowLegacyCanvas canvas = draw(overlay);
            ShadowCanvas.RoundRectPaintHistoryEvent window = canvas.getLastDrawnRoundRect();
            assertEquals(250f, window.right - window.left, 0f);
            assertEquals(150f, window.bottom - window.top, 0f);
            ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(0);
            assertEquals(ContextCompat.getColor(overlay.getContext(), R.color.scanner_line), line.paint.getColor());
            assertEquals(4f, line.paint.getStrokeWidth(), 0f);
            // The line's height is measured from the window's top edge so that the window's
            // position does not matter.
            lineY[i] = line.startY - window.top;
        }
        // Two consecutive frames differ by exactly 4 px.
        assertEquals(4f, lineY[1] - lineY[0], 0f);
        float lowest = 0;
        for (float y : lineY) {
            lowest = Math.max(lowest, y);
        }
        // The deepest point may pass the 150 px window height by at most two 4 px steps, that is
        // 158.
        assertTrue(lowest <= 150f + 4f + 4f);
        // At 4 px per frame, covering 150 px takes about 38 frames, so 60 frames include the turn;
        // the last sample lying above the lowest shows the line is moving back up.
        assertTrue(lineY[lineY.length - 1] < lowest);
    }

    @Test
    public void scanResultOnlyAcceptsDigits() {
        // Granting the camera up front makes the button start the scanner directly, which
        // scanResult picks up as the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        scanResult(main, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        // Four OK results (no data, no extra, an empty code and a code with a letter) each show
        // the read-failure toast, giving four toasts.
        scanResult(main, Activity.RESULT_OK, null);
        scanResult(main, Activity.RESULT_OK, new Intent());
        scanResult(main, Activity.RESULT_OK, new Intent().putExtra("product_code", ""));
        scanResult(main, Activity.RESULT_OK, new Intent().putExtra("product_code", "4007a01"));
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.product_detail_fail_read), ShadowToast.getTextOfLatestToast());
    }

    private static void scanResult(MainActivity main, int resultCode, Intent data) {
        main.findViewById(R.id.mainFloatingActionButton).performClick();
        // The result is answered against the intent the button just started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), resultCode, data);
    }

    @Test
    public void keyboardHidesFabAndBottomBar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View fab = main.findViewById(R.id.mainFloatingActionButton);
        View bar = main.findViewById(R.id.mainBottomBar);
        int height = main.getWindow().getDecorView().getHeight();
        // The open keyboard shrinks the window's visible frame, which the listener reads on layout.
        showKeyboard(main, height / 2);
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        showKeyboard(main, height);
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    private static void showKeyboard(Activity activity, int visibleHeight) {
        // The default display's height is shrunk to reduce the visible frame, and a layout pass is
        // requested so the listener runs.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(visibleHeight);
        activity.getWindow().getDecorView().requestLayout();
        idle();
    }

    @Test
    public void premiumUserStoresEveryRemoteProductInTheLocalDatabase() throws Exception {
        String email = signIn("premium.main@vegan.test");
        // Listing the signed-in email among the premium users is what makes the update button
        // visible.
        FirebaseDatabase.getInstance().getReference("scanner/premium_users")
                .setValue(Arrays.asList("someone@vegan.test", email));
        FirebaseFirestore.getInstance().collection("products").document("4007000000202")
                .set(new ProductModel("4007000000202", "Tofu", new ArrayList<>(), null, null));
        FirebaseFirestore.getInstance().collection("products").document("4007000000203")
                .set(new ProductModel("4007000000203", "Tempeh", new ArrayList<>(), null, null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View update = main.findViewById(R.id.mainUpdateLocalDatabaseButton);
        assertEquals(View.VISIBLE, update.getVisibility());

        update.performClick();
        String success = main.getString(R.string.main_local_database_update_success);
        // The save finishes asynchronously, so the test polls until the success toast appears.
        waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tofu", storedName("4007000000202"));
        assertEquals("Tempeh", storedName("4007000000203"));
    }

    @Test
    public void failedSaveToastsFailure() throws Exception {
        signIn("premium.fail@vegan.test");
        FirebaseDatabase.getInstance().getReference("scanner/premium_users")
                .setValue(Arrays.asList("premium.fail@vegan.test"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View update = main.findViewById(R.id.mainUpdateLocalDatabaseButton);
        assertEquals(View.VISIBLE, update.getVisibility());
        // A remote product without an id cannot be stored.
        FirebaseFirestore.getInstance().collection("products").document("4007000000304")
                .set(Collections.singletonMap("name", "No id"));
        try {
            update.performClick();
            String failure = main.getString(R.string.main_local_database_update_failure);
            waitFor(() -> failure.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The bad document is overwritten with a complete product, so the collection holds
            // only products with ids again.
            FirebaseFirestore.getInstance().collection("products").document("4007000000304")
                    .set(new ProductModel("4007000000304", "No id", new ArrayList<>(), null, null));
        }
    }

    private static String signIn(String email) {
        // Creating the user also signs it in; idling lets that finish before the current user's
        // email is read.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret123");
        idle();
        return FirebaseAuth.getInstance().getCurrentUser().getEmail();
    }

    private static String storedName(String id) {
        return KoinJavaComponent.get(DataSourceProvider.class).getLocal().getProductDataSource()
                .findProduct(id).subscribeOn(Schedulers.io()).blockingGet().getName();
    }

    private static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContent);
    }

    private static ShadowLegacyCanvas draw(View view) {
        // The bitmap takes the view's laid-out size; Bitmap.createBitmap throws if either size is
        // zero, so the view must already be measured.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The legacy canvas shadow keeps the path, line and round-rect history that the drawing
        // checks read.
        return (ShadowLegacyCanvas) shadowOf(canvas);
    }
}
