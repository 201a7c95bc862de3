/*
 * Tests DialogFactory's builders against a real LoginActivity and reads the built dialogs' views
 * by id. Click listeners add names to a shared clicks list, so each test asserts both that every
 * button got its own listener and the order of the clicks. The input test also follows the right
 * button's state as the text changes and checks the $default overload's mask bit. The tag test
 * shows the tag list, taps a row and swaps in new tags through updateTags.
 */
package com.telsatec.isitvegan.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.models.TagModel;
import com.telsatec.isitvegan.presentation.login.LoginActivity;
import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class DialogFactoryTest extends AppTestCase {
    private LoginActivity activity;
    private DialogFactory factory;
    /**
     * JUnit builds a new test instance for each method, so every test starts with an empty list.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // The dialogs are built from this activity, so the built dialogs' views are inflated with
        // a real Android context.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        factory = new DialogFactory(activity);
    }

    /**
     * Returns a listener that records the given name, so assertions can compare which buttons
     * fired and in what order.
     */
    private View.OnClickListener record(final String name) {
        return v -> clicks.add(name);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String hint(Dialog dialog, int id) {
        // String.valueOf turns a null hint into the text "null" instead of throwing.
        return String.valueOf(((TextView) dialog.findViewById(id)).getHint());
    }

    @Test
    public void inputDialogSetsTextsListenersAndFollowsTheInput() {
        Dialog dialog = factory.createInputDialog(activity, "Title", "Email", "No", record("left"),
                "Yes", record("right"), true);
        assertEquals("Title", text(dialog, R.id.dialogTitle));
        assertEquals("Email", hint(dialog, R.id.dialogEditText));
        assertEquals("No", text(dialog, R.id.dialog_button_left));
        assertEquals("Yes", text(dialog, R.id.dialog_button_right));
        TextView input = dialog.findViewById(R.id.dialogEditText);
        // The final true argument is what sets this input type; the $default call below expects
        // the type to be absent.
        assertEquals(2, input.getInputType());
        dialog.findViewById(R.id.dialog_button_left).performClick();
        dialog.findViewById(R.id.dialog_button_right).performClick();
        assertEquals(Arrays.asList("left", "right"), clicks);

        View right = dialog.findViewById(R.id.dialog_button_right);
        // Text made only of spaces disables the right button and sets its alpha to 0.5, so blank
        // input counts as empty.
        input.setText("  ");
        assertFalse(right.isEnabled());
        assertEquals(0.5f, right.getAlpha(), 0f);
        // Any text that is not blank enables the button again at alpha 1. The test does not
        // require the text to be a valid email.
        input.setText("a@b.co");
        assertTrue(right.isEnabled());
        assertEquals(1f, right.getAlpha(), 0f);
        assertEquals("a@b.co", factory.readInputText(dialog));
        // With a null dialog, readInputText returns the four-letter string "null", not a null
        // reference.
        assertEquals("null", factory.readInputText(null));

        // the $default form with bit 0x80 ignores numericInput and keeps the layout's text input
        Dialog plain = DialogFactory.createInputDialog$default(factory, activity, "T", "H", "L",
                record("l"), "R", record("r"), true, 128, null);
        assertTrue(((TextView) plain.findViewById(R.id.dialogEditText)).getInputType() != 2);
    }

    @Test
    public void defaultAndConfirmDialogsUseTheCenterAndRightButtons() {
        // In this builder the left text and listener go to dialog_button_center, not
        // dialog_button_left.
        Dialog dialog = factory.createDefaultDialog("Title", "Desc", "Hint", "Left", record("left"),
                "Right", record("right"));
        assertEquals("Title", text(dialog, R.id.dialogTitle));
        // The description is set as the hint of dialogDescription, not as its text.
        assertEquals("Desc", hint(dialog, R.id.dialogDescription));
        TextInputLayout container = dialog.findViewById(R.id.dialogEditTextContainer);
        // The input hint is set on the TextInputLayout container, not on the EditText inside it.
        assertEquals("Hint", String.valueOf(container.getHint()));
        assertEquals("Left", text(dialog, R.id.dialog_button_center));
        assertEquals("Right", text(dialog, R.id.dialog_button_right));
        dialog.findViewById(R.id.dialog_button_center).performClick();
        dialog.findViewById(R.id.dialog_button_right).performClick();

        Dialog confirm = factory.createConfirmDialog("Sure?", "Cancel",
                () -> { clicks.add("cancel"); return Unit.INSTANCE; }, "Delete",
                () -> { clicks.add("delete"); return Unit.INSTANCE; });
        assertEquals("Sure?", text(confirm, R.id.dialogTitle));
        // With no description and no input, both of those views are GONE.
        assertEquals(View.GONE, confirm.findViewById(R.id.dialogDescription).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.dialogEditTextContainer).getVisibility());
        assertEquals("Cancel", text(confirm, R.id.dialog_button_center));
        assertEquals("Delete", text(confirm, R.id.dialog_button_right));
        confirm.findViewById(R.id.dialog_button_center).performClick();
        confirm.findViewById(R.id.dialog_button_right).performClick();
        // The list keeps the two clicks from the default dialog, so it shows all four in order.
        assertEquals(Arrays.asList("left", "right", "cancel", "delete"), clicks);
    }

    @Test
    public void tagDialogListsTagsReportsTapsAndTakesNewTags() {
        // This runs before any tag dialog is created, so the test fails here only if the call
        // throws.
        factory.updateTags(new ArrayList<>()); // no tag dialog yet: nothing happens
        List<Integer> tapped = new ArrayList<>();
        Dialog dialog = factory.createTagDialog("Why?", "Pick tags", Arrays.asList(
                new TagModel("CONTAINS_MILK", false), new TagModel("custom", true)), "Comment",
                "Back", record("left"), "Send", record("right"),
                position -> { tapped.add(position); return Unit.INSTANCE; });
        // Showing the dialog attaches and lays out the RecyclerView, which is what gives it child
        // rows to count.
        dialog.show();
        idle();
        assertEquals("Why?", text(dialog, R.id.dialogTitle));
        assertEquals("Pick tags", hint(dialog, R.id.dialogDescription));
        TextInputLayout container = dialog.findViewById(R.id.dialogEditTextContainer);
        assertEquals("Comment", String.valueOf(container.getHint()));
        assertEquals("Back", text(dialog, R.id.dialog_button_left));
        assertEquals("Send", text(dialog, R.id.dialog_button_right));
        dialog.findViewById(R.id.dialog_button_left).performClick();
        dialog.findViewById(R.id.dialog_button_right).performClick();
        assertEquals(Arrays.asList("left", "right"), clicks);

        RecyclerView tags = dialog.findViewById(R.id.dialogTags);
        assertEquals(2, tags.getChildCount());
        // A known tag key such as CONTAINS_MILK is shown as its string resource, not as the raw
        // key.
        assertEquals(activity.getString(R.string.non_vegan_tag_milk),
                ((TextView) tags.getChildAt(0).findViewById(R.id.tagName)).getText().toString());
        tags.getChildAt(1).performClick();
        // The tap reports the adapter position, which is 1 for the second tag.
        assertEquals(Arrays.asList(1), tapped);

        // updateTags replaces the tags of the dialog built above, which shrinks its list from two
        // rows to one.
        factory.updateTags(Arrays.asList(new TagModel("OTHER", false)));
        idle();
        assertEquals(1, tags.getAdapter().getItemCount());
        assertEquals(1, tags.getChildCount());
        // The key OTHER is shown with the non_vegan_tag_other string.
        assertEquals(activity.getString(R.string.non_vegan_tag_other),
                ((TextView) tags.getChildAt(0).findViewById(R.id.tagName)).getText().toString());
    }
}
