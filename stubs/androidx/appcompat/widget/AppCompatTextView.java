package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import ru.quavilio.pixelarteditor.R;

/**
 * Replacement for AppCompat's text view: the framework's TextView, which also applies the app's
 * lineHeight attribute (the framework applies android:lineHeight itself).
 */
public class AppCompatTextView extends TextView {
    /**
     * Only this three-argument constructor exists here, while AppCompat's class also has one- and
     * two-argument constructors.
     */
    public AppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.lineHeight}, defStyleAttr, 0);
        int lineHeight = a.getDimensionPixelSize(0, -1);
        a.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
