package androidx.core.content;

import android.content.Context;
import android.os.Process;

/**
 * Replacement for AndroidX core's permission check: hands on to the framework.
 */
public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // There is no null check on permission here, while AndroidX throws for a null permission.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
