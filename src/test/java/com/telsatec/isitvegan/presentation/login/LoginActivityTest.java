/*
 * Drives LoginActivity under Robolectric: fills the form and clicks, then checks the screen it
 * opens, the toast it shows, the password field's look and the analytics lines written to the log.
 * Helpers type text, idle the main looper and read Robolectric's records of started activities and
 * results. The Google path goes through TermsActivity first; its result is fed back by hand before
 * the Google sign-in request appears.
 */
package com.telsatec.isitvegan.presentation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.presentation.main.MainActivity;
import com.telsatec.isitvegan.presentation.terms.TermsActivity;
import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    /**
     * Built in a field initialiser, and JUnit makes a new test instance per test, so every test
     * starts with a fresh activity.
     */
    private final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

    public static void account(String email, String password) {
        // Signing out right after creating the account means login tests start with an existing
        // user but nobody signed in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        FirebaseAuth.getInstance().signOut();
    }

    public static boolean logged(String event, String email) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals("logEvent " + event + "{email=" + email + "}")) {
                return true;
            }
        }
        return false;
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        // Idling after each edit lets work queued by the text change run before the next step
        // reads the button.
        idle();
    }

    private void enter(String email, String password) {
        type(R.id.loginEmail, email);
        type(R.id.loginPassword, password);
        // The click happens only after both fields are typed, so the button's enabled state
        // reflects both values.
        activity.findViewById(R.id.loginEnter).performClick();
        idle();
    }

    private void assertToast(int message) {
        // Only the latest toast is compared, so an earlier toast from the same test does not
        // count.
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * After a failure nothing is started, the activity stays open and the loading view is hidden
     * again.
     */
    private void assertStaysOnLogin() {
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
    }

    /** Takes the next started activity off both of Robolectric's lists. */
    private IntentForResult nextForResult() {
        // The plain list is drained first so that later getNextStartedActivity checks in the test
        // do not see this intent again.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Google button, terms screen agreed by its own button: returns the sign-in request. */
    private IntentForResult agreeToTerms() {
        activity.findViewById(R.id.loginWithGoogle).performClick();
        IntentForResult terms = nextForResult();
        assertEquals(TermsActivity.class.getName(), terms.intent.getComponent().getClassName());
        // TermsActivity is built separately from the intent LoginActivity started, so the agree
        // button can be clicked on it.
        TermsActivity termsActivity = Robolectric.buildActivity(TermsActivity.class, terms.intent).setup().get();
        termsActivity.findViewById(R.id.termsAgree).performClick();
        // The terms screen's result code and intent are handed back to LoginActivity by hand.
        shadowOf(activity).receiveResult(terms.intent, shadowOf(termsActivity).getResultCode(),
                shadowOf(termsActivity).getResultIntent());
        idle();
        // Once the terms are agreed, the next intent started for a result is the Google sign-in
        // request.
        return nextForResult();
    }

    public static int icon(View image) {
        // Reads the drawable resource id the ImageView's image was created from, so tests can tell
        // which icon is shown.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private void assertOpensMain() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void enterEnabledOnlyForValidEmailAndPassword() {
        View enter = activity.findViewById(R.id.loginEnter);
        type(R.id.loginEmail, "form@example.org");
        // With a valid email, five characters keep the button disabled at alpha 0.5 and six enable
        // it at 1; an incomplete email disables it again.
        type(R.id.loginPassword, "12345");
        assertFalse(enter.isEnabled());
        assertEquals(0.5f, enter.getAlpha(), 0f);
        type(R.id.loginPassword, "123456");
        assertTrue(enter.isEnabled());
        assertEquals(1f, enter.getAlpha(), 0f);
        type(R.id.loginEmail, "form@");
        assertFalse(enter.isEnabled());
        assertEquals(0.5f, enter.getAlpha(), 0f);
    }

    @Test
    public void emailLoginOpensMainAndLogsLogin() {
        account("login@example.org", "secret1");
        enter("login@example.org", "secret1");
        assertOpensMain();
        assertEquals("login@example.org", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(logged("login", "login@example.org"));
    }

    @Test
    public void eachFailureToastsItsOwnMessage() {
        // No account exists for this email, so the wrong-email message is expected.
        enter("nobody@example.org", "secret1");
        assertToast(R.string.login_error_wrong_email);
        assertStaysOnLogin();

        account("blocked@example.org", "secret1");
        enter("blocked@example.org", "wrong12");
        assertToast(R.string.login_error_wrong_password);
        assertStaysOnLogin();
        // Four more attempts after the first wrong one make five in total.
        for (int i = 0; i < 4; i++) {
            enter("blocked@example.org", "wrong12");
        }
        // Five wrong passwords block the account: even the right one now fails another way.
        enter("blocked@example.org", "secret1");
        assertToast(R.string.login_error_generic);
        assertStaysOnLogin();
    }

    @Test
    public void showHidePasswordSwitchesTypeTransformationAndIcon() {
        EditText password = (EditText) activity.findViewById(R.id.loginPassword);
        View eye = activity.findViewById(R.id.loginPasswordShowButton);
        eye.performClick();
        idle();
        // One click shows the password: visible input type, the hide-returns transformation and
        // the visible icon; a second click restores all three.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.ic_visible, icon(eye));
        eye.performClick();
        idle();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_not_visible, icon(eye));
    }

    /**
     * Opens the forgot-password dialog, types the email and presses its right button, then checks
     * that the dialog closed whether or not the reset worked.
     */
    private void resetPassword(String email) {
        activity.findViewById(R.id.loginForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.dialogEditText)).setText(email);
        dialog.findViewById(R.id.dialog_button_right).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forgotPasswordSendsResetOrToastsGenericError() {
        account("forgot@example.org", "secret1");
        resetPassword("forgot@example.org");
        assertToast(R.string.login_forgot_password_response_success);
        assertTrue(logged("reset_password", "forgot@example.org"));
        // An unknown email gives the generic error, not the wrong-email message used at login, and
        // nothing is logged for it.
        resetPassword("unknown-forgot@example.org");
        assertToast(R.string.login_error_generic);
    }

    @Test
    public void googleSignInAfterTermsOpensMain() {
        IntentForResult signIn = agreeToTerms();
        // The Google sign-in request uses request code 0.
        assertEquals(0, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignIn.resultIntentFor("google@example.org"));
        idle();
        assertOpensMain();
        assertEquals("google@example.org", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(logged("login_with_google", "google@example.org"));
    }

    @Test
    public void declinedTermsOrFailedGoogleResultStaysOnLogin() {
        activity.findViewById(R.id.loginWithGoogle).performClick();
        IntentForResult terms = nextForResult();
        // A cancelled terms result with no data must not go on to the Google request.
        shadowOf(activity).receiveResult(terms.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(nextForResult());
        assertStaysOnLogin();

        IntentForResult signIn = agreeToTerms();
        // Google answers RESULT_CANCELED with an empty intent, so no user may be signed in
        // afterwards.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        idle();
        assertStaysOnLogin();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
