package permissioncheck;

import android.content.Context;
import android.os.Process;

/**
 * Replacement for AndroidX core's permission check: hands on to the framework.
 */
public final class PermissionHelper {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
