package com.google.android.material.resources;

import android.content.Context;
import android.util.TypedValue;

/**
 * Replacement for Material's theme attribute reader.
 */
public final class MaterialAttributes {
    /**
     * The theme's boolean for attr, or defaultValue when the theme does not set it as a boolean.
     */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
