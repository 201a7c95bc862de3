package com.telsatec.isitvegan.data;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;
import h.y.d.i_2;

import java.util.Arrays;

public final class ResourceProvider {
    private final Context context;

    public ResourceProvider(Context context) {
        i_2.e(context, "context");
        this.context = context;
    }

    /**
     * Formats the string resource with the given arguments. The varargs array is copied before it
     * is passed on as format arguments.
     */
    public final String getString(int stringRes, Object... formatParams) {
        i_2.e(formatParams, "params");
        String string = this.context.getString(stringRes, Arrays.copyOf(formatParams, formatParams.length));
        i_2.d(string, "context.getString(id, *params)");
        return string;
    }

    public final ColorStateList getColorStateList(int colorRes) {
        // Wraps one resolved color in a state list that uses that color for every state.
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes));
        i_2.d(colorStateList, "ColorStateList.valueOf(C…at.getColor(context, id))");
        return colorStateList;
    }
}
