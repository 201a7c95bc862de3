/*
 * Reads formatted strings and single-color state lists from the resources of the context it was
 * built with.
 */
package com.telsatec.isitvegan.data;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ResourceProvider {
    private final Context context;

    public ResourceProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final String getString(int stringRes, Object... formatParams) {
        Intrinsics.checkNotNullParameter(formatParams, "params");
        // The params are copied and passed to Context.getString as format arguments, so a resource
        // "%1$d items" with 3 gives "3 items".
        String string = this.context.getString(stringRes, Arrays.copyOf(formatParams, formatParams.length));
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(id, *params)");
        return string;
    }

    public final ColorStateList getColorStateList(int colorRes) {
        // Resolves the color for the stored context and wraps it in a state list that gives that
        // one color for every view state.
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes));
        Intrinsics.checkNotNullExpressionValue(colorStateList, "ColorStateList.valueOf(C…at.getColor(context, id))");
        return colorStateList;
    }
}
