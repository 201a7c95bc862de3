/*
 * Drives the sign-up screen under Robolectric: it fills the four fields, presses Enter and answers
 * the terms screen that Enter starts for a result, then checks what the screen opens, finishes or
 * leaves alone, and what Firebase Auth holds afterwards. Helpers from LoginActivityTest read
 * button icons and logged events and create accounts. One test replaces the default activity with
 * the one the login screen launches, so the real intent is used.
 */
package com.telsatec.isitvegan.presentation.registration;

import static com.telsatec.isitvegan.presentation.login.LoginActivityTest.icon;
import static com.telsatec.isitvegan.presentation.login.LoginActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.presentation.login.LoginActivity;
import com.telsatec.isitvegan.presentation.login.LoginActivityTest;
import com.telsatec.isitvegan.presentation.main.MainActivity;
import com.telsatec.isitvegan.presentation.terms.TermsActivity;
import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class RegistrationActivityTest extends AppTestCase {

    /**
     * JUnit makes a new test instance per method, so every test starts with a fresh activity
     * brought up by setup().
     */
    private RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();

    /**
     * Sets the fields in the fixed id order, then idles the main looper so queued work from the
     * edits has run before anything is asserted.
     */
    private void fill(String name, String email, String password, String confirmation) {
        int[] ids = {R.id.signupName, R.id.signupEmail, R.id.signupPassword, R.id.signupPasswordConfirmation};
        String[] texts = {name, email, password, confirmation};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) activity.findViewById(ids[i])).setText(texts[i]);
        }
        idle();
    }

    /** Enter, then the terms screen answers with agree (its own button) or Back. */
    private void enterAndAnswerTerms(boolean agree) {
        activity.findViewById(R.id.signupEnter).performClick();
        // Robolectric also records a for-result start in the plain started list; popping it here
        // keeps later getNextStartedActivity checks to what follows the terms answer.
        shadowOf(activity).getNextStartedActivity();
        IntentForResult terms = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TermsActivity.class.getName(), terms.intent.getComponent().getClassName());
        if (agree) {
            // Agreeing builds a real TermsActivity from the same intent and presses its button,
            // then passes that activity's result code and intent back to the registration screen.
            TermsActivity termsActivity = Robolectric.buildActivity(TermsActivity.class, terms.intent).setup().get();
            termsActivity.findViewById(R.id.termsAgree).performClick();
            shadowOf(activity).receiveResult(terms.intent, shadowOf(termsActivity).getResultCode(),
                    shadowOf(termsActivity).getResultIntent());
        } else {
            // Back is modelled as RESULT_CANCELED with no data.
            shadowOf(activity).receiveResult(terms.intent, Activity.RESULT_CANCELED, null);
        }
        idle();
    }

    /**
     * A rejected sign-up starts nothing, keeps the screen open and hides the loading overlay
     * again.
     */
    private void assertStays() {
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void signUpFromLoginCreatesAccountAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginSignUp).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();

        fill("Ann Green", "signup@example.org", "secret1", "secret1");
        enterAndAnswerTerms(true);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("signup@example.org", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Ann Green", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertTrue(logged("sign_up", "signup@example.org"));
    }

    @Test
    public void enterEnabledOnlyForACompleteMatchingForm() {
        View enter = activity.findViewById(R.id.signupEnter);
        fill("Ann", "form@example.org", "secret1", "secret1");
        assertTrue(enter.isEnabled());
        assertEquals(1f, enter.getAlpha(), 0f);
        fill("  ", "form@example.org", "secret1", "secret1");
        assertFalse(enter.isEnabled());
        assertEquals(0.5f, enter.getAlpha(), 0f);
        fill("Ann", "form@example.org", "secret1", "secret2");
        assertFalse(enter.isEnabled());
        fill("Ann", "form@", "secret1", "secret1");
        assertFalse(enter.isEnabled());
        fill("Ann", "form@example.org", "short", "short");
        assertFalse(enter.isEnabled());
    }

    @Test
    public void showHideTogglesEachFieldAndToolbarGoesBack() {
        EditText password = (EditText) activity.findViewById(R.id.signupPassword);
        EditText confirmation = (EditText) activity.findViewById(R.id.signupPasswordConfirmation);
        View passwordEye = activity.findViewById(R.id.signupPasswordShowButton);
        View confirmationEye = activity.findViewById(R.id.signupPasswordConfirmationShowButton);
        passwordEye.performClick();
        idle();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.ic_visible, icon(passwordEye));
        assertTrue(confirmation.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_not_visible, icon(confirmationEye));
        confirmationEye.performClick();
        idle();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, confirmation.getInputType());
        assertTrue(confirmation.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.ic_visible, icon(confirmationEye));
        passwordEye.performClick();
        idle();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_not_visible, icon(passwordEye));

        // The toolbar's back arrow is found by scanning the toolbar's children for an ImageButton,
        // and clicking it must finish the screen.
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.signUpToolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void existingEmailOrDeclinedTermsRegisterNothing() {
        // The taken email must yield the existing-account toast, and no one may be left signed in.
        LoginActivityTest.account("taken@example.org", "secret1");
        fill("Ann", "taken@example.org", "other12", "other12");
        enterAndAnswerTerms(true);
        assertEquals(activity.getString(R.string.signup_error_existing_account), ShadowToast.getTextOfLatestToast());
        assertStays();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The same activity is reused, and fill replaces all four fields before the decline case.
        fill("Ann", "declined@example.org", "secret1", "secret1");
        enterAndAnswerTerms(false);
        assertStays();
        // After declining, signing in fails with FirebaseAuthInvalidUserException, so no account
        // was created.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("declined@example.org", "secret1")
                .getException() instanceof FirebaseAuthInvalidUserException);
    }
}
