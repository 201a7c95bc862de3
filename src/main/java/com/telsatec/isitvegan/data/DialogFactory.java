/*
 * Builds the app's custom dialogs from layout resources: a text-input dialog, a tag-picker dialog,
 * a default dialog and a confirm dialog that reuses the default layout. Each builder follows the
 * same path: create a Dialog, drop its title bar, set the layout, size the window to 95% of the
 * screen width with wrapped height, clear the decor background, then fill in title, hints and
 * buttons. The dialog is stored in currentDialog and returned without being shown, so callers must
 * show it. createTagDialog also keeps its TagAdapter for updateTags, and readInputText pulls typed
 * text back out of an input dialog.
 */
package com.telsatec.isitvegan.data;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsatec.isitvegan.R;
import com.telsatec.isitvegan.ResourceIds;
import com.telsatec.isitvegan.models.TagModel;
import com.telsatec.isitvegan.presentation.main.adapters.TagAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexWrap;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DialogFactory {
    /**
     * Used by the tag, default and confirm builders; createInputDialog takes its own context
     * argument instead.
     */
    private final Context context;
    /**
     * Holds the most recently built dialog, or null before any builder runs; it is not necessarily
     * the one on screen.
     */
    private Dialog currentDialog;
    /**
     * Set only by createTagDialog; stays null until then, and each later tag dialog replaces it.
     */
    private TagAdapter tagAdapter;

    public DialogFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    // Bit 0x80 of the mask means numericInput was omitted and defaults to false
    public static Dialog createInputDialog$default(
            DialogFactory dialogFactory,
            Context context,
            String title,
            String inputHint,
            String leftButtonText,
            View.OnClickListener onClickLeftButton,
            String rightButtonText,
            View.OnClickListener onClickRightButton,
            boolean numericInput,
            int defaultMask,
            Object marker) {
        // Every other mask bit and the marker are ignored: mask 128 with numericInput true still
        // builds a plain text field, while mask 0 passes true through.
        return dialogFactory.createInputDialog(
                context,
                title,
                inputHint,
                leftButtonText,
                onClickLeftButton,
                rightButtonText,
                onClickRightButton,
                (defaultMask & 128) != 0 ? false : numericInput ? true : false);
    }

    /**
     * A null dialog or one without dialogEditText leaves text null, and String.valueOf then
     * returns the four-letter text "null" rather than a null reference; otherwise the view's text
     * is converted with toString.
     */
    public final String readInputText(Dialog dialog) {
        CharSequence text;
        TextView textView = dialog != null ? (TextView) dialog.findViewById(R.id.dialogEditText) : null;
        if (textView != null) {
            text = textView.getText();
        } else {
            text = null;
        }

        return String.valueOf(text);
    }

    /**
     * All seven object parameters are checked for null first; numericInput is the only one that
     * createInputDialog$default can fill with a default.
     */
    public final Dialog createInputDialog(
            Context context,
            String title,
            String inputHint,
            String leftButtonText,
            View.OnClickListener onClickLeftButton,
            String rightButtonText,
            View.OnClickListener onClickRightButton,
            boolean numericInput) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(inputHint, "inputHint");
        Intrinsics.checkNotNullParameter(leftButtonText, "leftButtonText");
        Intrinsics.checkNotNullParameter(onClickLeftButton, "onClickLeftButton");
        Intrinsics.checkNotNullParameter(rightButtonText, "rightButtonText");
        Intrinsics.checkNotNullParameter(onClickRightButton, "onClickRightButton");

        // Replaces any earlier dialog reference; the old dialog is not dismissed here.
        this.currentDialog = new Dialog(context);
        Dialog dialog = this.currentDialog;
        if (dialog != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView,
            // because Android refuses feature requests once content is added.
            dialog.requestWindowFeature(1);
        }

        Dialog dialog2 = this.currentDialog;
        if (dialog2 != null) {
            dialog2.setContentView(R.layout.dialog_input_text);
        }

        Dialog dialog3 = this.currentDialog;
        Window window = dialog3 != null ? dialog3.getWindow() : null;
        // Throws if the dialog has no window, instead of failing at setLayout below.
        Intrinsics.checkNotNull(window);


        // Width is 95% of the screen in pixels, truncated: 1080 gives 1026, and 1079 gives 1025.05
        // and then 1025. The -2 is WRAP_CONTENT, so the height fits the content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95), -2);

        Dialog dialog4 = this.currentDialog;
        if (dialog4 != null) {
            Window window2 = dialog4.getWindow();
            if (window2 != null) {
                View decorView = window2.getDecorView();
                if (decorView != null) {
                    // Clearing the decor background lets only the layout's own background show,
                    // without the default window frame around it.
                    decorView.setBackgroundResource(android.R.color.transparent);
                }
            }
        }

        Dialog dialog5 = this.currentDialog;
        // Every view lookup is null-guarded, so a view absent from the layout is skipped rather
        // than causing an exception.
        TextView dialogTitle = dialog5 != null ? (TextView) dialog5.findViewById(R.id.dialogTitle) : null;
        if (dialogTitle != null) {
            dialogTitle.setText(title);
        }

        Dialog dialog6 = this.currentDialog;
        // Looked up once and reused for the hint, the input type and the watcher.
        TextView dialogEditText = dialog6 != null ? (TextView) dialog6.findViewById(R.id.dialogEditText) : null;
        if (dialogEditText != null) {
            dialogEditText.setHint(inputHint);
        }

        Dialog dialog7 = this.currentDialog;
        TextView dialogLeftButton = dialog7 != null ? (TextView) dialog7.findViewById(R.id.dialog_button_left) : null;
        if (dialogLeftButton != null) {
            dialogLeftButton.setText(leftButtonText);
        }

        if (dialogLeftButton != null) {
            dialogLeftButton.setOnClickListener(onClickLeftButton);
        }

        Dialog dialog8 = this.currentDialog;
        TextView dialogRightButton = dialog8 != null ? (TextView) dialog8.findViewById(R.id.dialog_button_right) : null;
        if (dialogRightButton != null) {
            dialogRightButton.setText(rightButtonText);
        }

        if (dialogRightButton != null) {
            dialogRightButton.setOnClickListener(onClickRightButton);
        }

        if (numericInput && dialogEditText != null) {
            // 2 is InputType.TYPE_CLASS_NUMBER, which brings up a numeric keyboard; without
            // numericInput the layout's own input type stays.
            dialogEditText.setInputType(2);
        }

        if (dialogEditText != null) {
            // The watcher gets the right button, which may be null, and enables or dims it as the
            // field changes, but only from the first edit on, so its starting state comes from the
            // layout.
            dialogEditText.addTextChangedListener(new ButtonStateWatcher(dialogRightButton));
        }

        // Returns the dialog just built, which cannot be null here because a new Dialog was
        // assigned above.
        return this.currentDialog;
    }

    /**
     * Uses the stored context rather than a parameter; the tag list, the tap callback and that
     * context go to a new TagAdapter shown in a wrapping flexbox list.
     */
    public final Dialog createTagDialog(String title, String description, List<TagModel> tags, String inputHint, String leftButtonText, View.OnClickListener onClickLeftButton, String rightButtonText, View.OnClickListener onClickRightButton, Function1<? super Integer, Unit> onTagTapped) {
        TextInputLayout inputLayout;
        RecyclerView tagsRecyclerView;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(inputHint, "inputHint");
        Intrinsics.checkNotNullParameter(leftButtonText, "leftButtonText");
        Intrinsics.checkNotNullParameter(onClickLeftButton, "onClickLeftButton");
        Intrinsics.checkNotNullParameter(rightButtonText, "rightButtonText");
        Intrinsics.checkNotNullParameter(onClickRightButton, "onClickRightButton");
        Intrinsics.checkNotNullParameter(onTagTapped, "onTagTapped");

        // Same setup order as createInputDialog: no-title feature, content view, window size, then
        // background.
        this.currentDialog = new Dialog(context);
        Dialog dialog = this.currentDialog;
        if (dialog != null) {
            dialog.requestWindowFeature(1);
        }

        Dialog dialog2 = this.currentDialog;
        if (dialog2 != null) {
            dialog2.setContentView(R.layout.dialog_tags);
        }

        Dialog dialog3 = this.currentDialog;
        Window window = dialog3 != null ? dialog3.getWindow() : null;
        Intrinsics.checkNotNull(window);


        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95), -2);

        Dialog dialog4 = this.currentDialog;
        if (dialog4 != null) {
            Window window2 = dialog4.getWindow();
            if (window2 != null) {
                View decorView = window2.getDecorView();
                if (decorView != null) {
                    decorView.setBackgroundResource(android.R.color.transparent);
                }
            }
        }

        Dialog dialog5 = this.currentDialog;
        if (dialog5 != null) {
            TextView dialogTitle = (TextView) dialog5.findViewById(ResourceIds.dialogTitle);
            if (dialogTitle != null) {
                dialogTitle.setText(title);
            }
        }

        Dialog dialog6 = this.currentDialog;
        if (dialog6 != null) {
            TextView dialogDescription = (TextView) dialog6.findViewById(ResourceIds.dialogDescription);
            if (dialogDescription != null) {
                // The description is set as the view's hint, not its text, so it shows only while
                // that view is empty; the default dialog does the same.
                dialogDescription.setHint(description);
            }
        }

        Dialog dialog7 = this.currentDialog;
        // The hint goes on the TextInputLayout container rather than on the inner field.
        if (dialog7 != null && (inputLayout = (TextInputLayout) dialog7.findViewById(ResourceIds.dialogEditTextContainer)) != null) {
            inputLayout.setHint(inputHint);
        }

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        // WRAP lets tags flow onto further lines instead of one long row.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);

        Dialog dialog8 = this.currentDialog;
        if (dialog8 != null) {
            tagsRecyclerView = (RecyclerView) dialog8.findViewById(R.id.dialogTags);
        } else {
            tagsRecyclerView = null;
        }

        if (tagsRecyclerView != null) {
            tagsRecyclerView.setLayoutManager(flexboxLayoutManager);
        }

        TagAdapter adapter = new TagAdapter(tags, context, onTagTapped);
        // Stored before being attached so updateTags can reach it later. No ButtonStateWatcher is
        // added in this dialog, so both buttons stay as the layout sets them.
        this.tagAdapter = adapter;

        if (tagsRecyclerView != null) {
            tagsRecyclerView.setAdapter(adapter);
        }

        Dialog dialog9 = this.currentDialog;
        TextView dialogLeftButton = dialog9 != null ? (TextView) dialog9.findViewById(R.id.dialog_button_left) : null;
        if (dialogLeftButton != null) {
            dialogLeftButton.setText(leftButtonText);
        }

        if (dialogLeftButton != null) {
            dialogLeftButton.setOnClickListener(onClickLeftButton);
        }

        Dialog dialog10 = this.currentDialog;
        TextView dialogRightButton = dialog10 != null ? (TextView) dialog10.findViewById(R.id.dialog_button_right) : null;
        if (dialogRightButton != null) {
            dialogRightButton.setText(rightButtonText);
        }

        if (dialogRightButton != null) {
            dialogRightButton.setOnClickListener(onClickRightButton);
        }

        return this.currentDialog;
    }

    /**
     * Works only after createTagDialog has run, and before that both steps are skipped. It targets
     * the adapter of the latest tag dialog, swaps in the new list and then redraws every item with
     * notifyDataSetChanged, since no finer change notice is sent.
     */
    public final void updateTags(List<TagModel> tags) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        TagAdapter adapter = this.tagAdapter;
        if (adapter != null) {
            adapter.setTags(tags);
        }

        RecyclerView.Adapter baseAdapter = this.tagAdapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shares the dialog_default layout with createConfirmDialog; the left label and listener go
     * onto dialog_button_center, and no left button is looked up.
     */
    public final Dialog createDefaultDialog(String title, String description, String inputHint, String leftButtonText, View.OnClickListener onClickLeftButton, String rightButtonText, View.OnClickListener onClickRightButton) {
        TextInputLayout inputLayout;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(inputHint, "inputHint");
        Intrinsics.checkNotNullParameter(leftButtonText, "leftButtonText");
        Intrinsics.checkNotNullParameter(onClickLeftButton, "onClickLeftButton");
        Intrinsics.checkNotNullParameter(rightButtonText, "rightButtonText");
        Intrinsics.checkNotNullParameter(onClickRightButton, "onClickRightButton");

        this.currentDialog = new Dialog(context);
        Dialog dialog = this.currentDialog;
        if (dialog != null) {
            dialog.requestWindowFeature(1);
        }

        Dialog dialog2 = this.currentDialog;
        if (dialog2 != null) {
            dialog2.setContentView(R.layout.dialog_default);
        }

        Dialog dialog3 = this.currentDialog;
        Window window = dialog3 != null ? dialog3.getWindow() : null;
        Intrinsics.checkNotNull(window);


        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95), -2);

        Dialog dialog4 = this.currentDialog;
        if (dialog4 != null) {
            Window window2 = dialog4.getWindow();
            if (window2 != null) {
                View decorView = window2.getDecorView();
                if (decorView != null) {
                    decorView.setBackgroundResource(android.R.color.transparent);
                }
            }
        }

        Dialog dialog5 = this.currentDialog;
        if (dialog5 != null) {
            TextView dialogTitle = (TextView) dialog5.findViewById(ResourceIds.dialogTitle);
            if (dialogTitle != null) {
                dialogTitle.setText(title);
            }
        }

        Dialog dialog6 = this.currentDialog;
        if (dialog6 != null) {
            TextView dialogDescription = (TextView) dialog6.findViewById(ResourceIds.dialogDescription);
            if (dialogDescription != null) {
                dialogDescription.setHint(description);
            }
        }

        Dialog dialog7 = this.currentDialog;
        if (dialog7 != null && (inputLayout = (TextInputLayout) dialog7.findViewById(ResourceIds.dialogEditTextContainer)) != null) {
            inputLayout.setHint(inputHint);
        }

        Dialog dialog8 = this.currentDialog;
        TextView dialogCenterButton = dialog8 != null ? (TextView) dialog8.findViewById(R.id.dialog_button_center) : null;
        if (dialogCenterButton != null) {
            dialogCenterButton.setText(leftButtonText);
        }

        if (dialogCenterButton != null) {
            dialogCenterButton.setOnClickListener(onClickLeftButton);
        }

        Dialog dialog9 = this.currentDialog;
        TextView dialogRightButton = dialog9 != null ? (TextView) dialog9.findViewById(R.id.dialog_button_right) : null;
        if (dialogRightButton != null) {
            dialogRightButton.setText(rightButtonText);
        }

        if (dialogRightButton != null) {
            dialogRightButton.setOnClickListener(onClickRightButton);
        }

        return this.currentDialog;
    }

    /**
     * Reuses dialog_default but hides the description and the input container, and wraps the two
     * Kotlin callbacks in click listeners so callers can pass plain functions.
     */
    public final Dialog createConfirmDialog(String title, String leftButtonText, Function0<Unit> onClickLeftButton, String rightButtonText, Function0<Unit> onClickRightButton) {
        TextInputLayout inputLayout;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(leftButtonText, "leftButtonText");
        Intrinsics.checkNotNullParameter(onClickLeftButton, "onClickLeftButton");
        Intrinsics.checkNotNullParameter(rightButtonText, "rightButtonText");
        Intrinsics.checkNotNullParameter(onClickRightButton, "onClickRightButton");

        this.currentDialog = new Dialog(context);
        Dialog dialog = this.currentDialog;
        if (dialog != null) {
            dialog.requestWindowFeature(1);
        }

        Dialog dialog2 = this.currentDialog;
        if (dialog2 != null) {
            dialog2.setContentView(R.layout.dialog_default);
        }

        Dialog dialog3 = this.currentDialog;
        Window window = dialog3 != null ? dialog3.getWindow() : null;
        Intrinsics.checkNotNull(window);


        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95), -2);

        Dialog dialog4 = this.currentDialog;
        if (dialog4 != null) {
            Window window2 = dialog4.getWindow();
            if (window2 != null) {
                View decorView = window2.getDecorView();
                if (decorView != null) {
                    decorView.setBackgroundResource(android.R.color.transparent);
                }
            }
        }

        Dialog dialog5 = this.currentDialog;
        if (dialog5 != null) {
            TextView dialogTitle = (TextView) dialog5.findViewById(ResourceIds.dialogTitle);
            if (dialogTitle != null) {
                dialogTitle.setText(title);
            }
        }

        Dialog dialog6 = this.currentDialog;
        if (dialog6 != null) {
            TextView dialogDescription = (TextView) dialog6.findViewById(ResourceIds.dialogDescription);
            if (dialogDescription != null) {
                // 8 is View.GONE, so the hidden views take no space in the layout.
                dialogDescription.setVisibility(8);
            }
        }

        Dialog dialog7 = this.currentDialog;
        if (dialog7 != null && (inputLayout = (TextInputLayout) dialog7.findViewById(ResourceIds.dialogEditTextContainer)) != null) {
            inputLayout.setVisibility(8);
        }

        Dialog dialog8 = this.currentDialog;
        TextView dialogCenterButton = dialog8 != null ? (TextView) dialog8.findViewById(R.id.dialog_button_center) : null;
        if (dialogCenterButton != null) {
            dialogCenterButton.setText(leftButtonText);
        }

        if (dialogCenterButton != null) {
            // Each click runs the callback without passing the view; the dialog is not dismissed
            // here, so a callback that should close it must do so itself.
            dialogCenterButton.setOnClickListener(new LeftClickListener(onClickLeftButton));
        }

        Dialog dialog9 = this.currentDialog;
        TextView dialogRightButton = dialog9 != null ? (TextView) dialog9.findViewById(R.id.dialog_button_right) : null;
        if (dialogRightButton != null) {
            dialogRightButton.setText(rightButtonText);
        }

        if (dialogRightButton != null) {
            // Wrapped the same way as the center button.
            dialogRightButton.setOnClickListener(new RightClickListener(onClickRightButton));
        }

        return this.currentDialog;
    }

}
