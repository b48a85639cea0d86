package com.google.android.gms.internal.ads;

import ru.quavilio.pixelarteditor.R;

/**
 * Replacement for Material's line-height attribute arrays, sorted by id as obtainStyledAttributes
 * needs: the text appearance, then the framework's and the app's lineHeight.
 */
public final class w3_2 {
    public static final int[] A = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};
    public static final int[] B = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};
}
