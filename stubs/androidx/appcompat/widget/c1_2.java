package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Replacement for AppCompat's text view: the framework's TextView.
 */
public class c1_2 extends TextView {
    public c1_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
