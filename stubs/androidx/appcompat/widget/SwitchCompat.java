package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Replacement for AppCompat's switch: the framework's Switch.
 */
public class SwitchCompat extends Switch {
    /**
     * AppCompat's SwitchCompat extends CompoundButton, not the framework Switch used here.
     */
    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
