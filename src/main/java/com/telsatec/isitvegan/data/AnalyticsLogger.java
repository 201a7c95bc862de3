/*
 * Sends named app events to Firebase Analytics. Each method packs its arguments into a fresh
 * Bundle under fixed keys and logs it under one event name through the analytics instance built in
 * the constructor. Nothing else is kept between calls.
 */
package com.telsatec.isitvegan.data;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsLogger {

    /**
     * Obtained once from the given context; every log method sends its event through it.
     */
    private final FirebaseAnalytics analytics;

    /**
     * The null check runs before getInstance, so a null context fails here rather than inside
     * Firebase.
     */
    public AnalyticsLogger(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "FirebaseAnalytics.getInstance(context)");
        this.analytics = firebaseAnalytics;
    }

    /**
     * Logged by its constant name through toString, so SWIPE is sent as "SWIPE".
     */
    public enum RemovalMode { BACKSPACE, BUTTON, SWIPE }

    /**
     * The barcode is sent unchanged under barcode_id; a null argument throws before any event is
     * logged.
     */
    public final void logBarcodeRead(String barcode) {
        Intrinsics.checkNotNullParameter(barcode, "barcode");
        Bundle params = new Bundle();
        params.putString("barcode_id", barcode);
        this.analytics.logEvent("barcode_read", params);
    }

    public final void logProductNameNotFound(String barcode) {
        Intrinsics.checkNotNullParameter(barcode, "barcode");
        Bundle params = new Bundle();
        params.putString("barcode_id", barcode);
        this.analytics.logEvent("product_name_not_found", params);
    }

    /**
     * Unlike logResetPassword and logSignUp, the email here goes unchecked, so a null value is put
     * into the bundle as is.
     */
    public final void logLogin(String email) {
        Bundle params = new Bundle();
        params.putString("email", email);
        this.analytics.logEvent("login", params);
    }

    public final void logResetPassword(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        Bundle params = new Bundle();
        params.putString("email", email);
        this.analytics.logEvent("reset_password", params);
    }

    public final void logSignUp(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        Bundle params = new Bundle();
        params.putString("email", email);
        this.analytics.logEvent("sign_up", params);
    }

    /**
     * Like logLogin, the email may be null and uses the same "email" key, but the event has its
     * own name.
     */
    public final void logGoogleLogin(String email) {
        Bundle params = new Bundle();
        params.putString("email", email);
        this.analytics.logEvent("login_with_google", params);
    }

    /**
     * None of these three values is checked for null; each is stored as a string parameter.
     */
    public final void logInsertProductName(String productName, String userName, String email) {
        Bundle params = new Bundle();
        params.putString("product_name", productName);
        params.putString("user_name", userName);
        params.putString("user_email", email);
        this.analytics.logEvent("insert_product_name", params);
    }

    public final void logProductCrash(String productId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Bundle params = new Bundle();
        params.putString("product_id", productId);
        this.analytics.logEvent("get_product_crash", params);
    }

    /**
     * Uses the key "barcode" here, whereas logBarcodeRead and logProductNameNotFound use
     * "barcode_id".
     */
    public final void logErrorReport(String barcode, String userEmail) {
        Bundle params = new Bundle();
        params.putString("barcode", barcode);
        params.putString("user_email", userEmail);
        this.analytics.logEvent("error_report", params);
    }

    public final void logRating(
            String barcode,
            String productName,
            String userName,
            String userEmail,
            boolean isVegan,
            String comment) {
        Bundle params = new Bundle();
        params.putString("barcode", barcode);
        params.putString("product_name", productName);
        params.putString("user_name", userName);
        params.putString("user_email", userEmail);
        // isVegan is sent as the text "true" or "false", not as a boolean parameter like
        // using_button and is_checked.
        params.putString("is_vegan", String.valueOf(isVegan));
        params.putString("comment", comment);
        this.analytics.logEvent("rating", params);
    }

    public final void logShoppingListNewItem(boolean usingButton) {
        Bundle params = new Bundle();
        params.putBoolean("using_button", usingButton);
        this.analytics.logEvent("shopping_list_new_item", params);
    }

    public final void logShoppingListRemoveItem(RemovalMode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Bundle params = new Bundle();
        params.putString("mode", mode.toString());
        this.analytics.logEvent("shopping_list_remove_item", params);
    }

    public final void logShoppingListCheckItem(boolean isChecked) {
        Bundle params = new Bundle();
        params.putBoolean("is_checked", isChecked);
        this.analytics.logEvent("shopping_list_check_item", params);
    }

    /**
     * Passes a null bundle, so this event and rating_app_dialog_show carry no parameters.
     */
    public final void logOpenShoppingList() {
        this.analytics.logEvent("open_shopping_list", null);
    }

    public final void logRatingDialogShow() {
        this.analytics.logEvent("rating_app_dialog_show", null);
    }
}
