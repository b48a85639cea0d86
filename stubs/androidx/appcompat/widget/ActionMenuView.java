package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Replacement for AppCompat's action menu row: a horizontal LinearLayout.
 */
public class ActionMenuView extends LinearLayout {
    /**
     * AppCompat's ActionMenuView extends LinearLayoutCompat and also has a constructor taking
     * attributes; this stub has neither.
     */
    public ActionMenuView(Context context) {
        super(context);
    }
}
