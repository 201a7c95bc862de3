/*
 * Checks the terms screen in both launch modes. With the boolean extra "show agree button", the
 * terms text is shown, and the agree button finishes with RESULT_OK and a true "user accept"
 * extra, the result that the registration flow reads. Without that extra, the button is hidden.
 */
package com.telsatec.isitvegan.presentation.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TermsActivityTest extends AppTestCase {

    @Test
    public void agreeReturnsUserAccept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsActivity.class)
                .putExtra("show agree button", true);
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.terms_text),
                ((TextView) activity.findViewById(R.id.termsText)).getText().toString());
        activity.findViewById(R.id.termsAgree).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("user accept", false));
    }

    @Test
    public void agreeHiddenWithoutExtra() {
        // The intent has no extras, so a missing flag must count as false and hide the button.
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.termsAgree).getVisibility());
    }
}
