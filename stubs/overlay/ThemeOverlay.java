package overlay;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for Material's theme overlay wrapper: no overlay theme is used, so the context is
 * returned as it is.
 */
public final class ThemeOverlay {
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
