package com.google.android.material.theme.overlay;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for Material's theme overlay wrapper: no overlay theme is used, so the context is
 * returned as it is.
 */
public final class MaterialThemeOverlay {
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
