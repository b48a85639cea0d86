package androidx.core.app;

import android.app.Activity;

/**
 * Replacement for AndroidX core's permission request: hands on to the framework.
 */
public final class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // This goes straight to the framework with no API-level branch, unlike AndroidX.
        activity.requestPermissions(permissions, requestCode);
    }
}
