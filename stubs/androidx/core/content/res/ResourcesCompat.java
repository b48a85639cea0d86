package androidx.core.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Replacement for AndroidX core's drawable loader: hands on to the framework.
 */
public final class ResourcesCompat {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
