/*
 * Text view that applies a line height from XML attributes unless the theme's
 * textAppearanceLineHeightEnabled resolves to false, with true as the default. The constructor
 * reads the height from the view's own attributes through resolveLineHeight. If none is set, it
 * falls back to the textAppearance resource through applyLineHeight. setTextAppearance reapplies
 * the appearance's line height later under the same flag.
 */
package app.lineheight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import ru.quavilio.pixelarteditor.R;

public final class LineHeightTextView extends AppCompatTextView {

	public LineHeightTextView(Context context, AttributeSet attrs) {
		// The context is wrapped in a Material theme overlay before super, so getContext() below
		// returns the wrapped context, not the argument.
		super(MaterialThemeOverlay.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);

		context = getContext();
		if (!MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
			return;
		}
		Resources.Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(
				attrs,
				R.styleable.MaterialTextView,
				android.R.attr.textViewStyle,
				0
		);
		// The framework's lineHeight, then the app's, are tried, and the first non-negative size
		// wins.
		int lineHeight = resolveLineHeight(context, a, R.styleable.MaterialTextView_android_lineHeight, R.styleable.MaterialTextView_lineHeight);
		a.recycle();
		// -1 means neither was set on the view. The view's textAppearance is then used.
		if (lineHeight == -1) {
			// The attributes are obtained again because the first array has already been recycled.
			TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
			int ap = ta.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
			ta.recycle();
			if (ap != -1) {
				applyLineHeight(ap, theme);
			}
		}
	}


	/**
	 * Returns the first non-negative pixel size among the given indices, or -1 if none is found.
	 * For example, if only the second index holds 20dp, the first gives -1 and the loop goes on to
	 * the second. A value that refers to a theme attribute is resolved through the theme.
	 */
	public static int resolveLineHeight(Context context, TypedArray typedArray, int... array) {
		int dim = -1;
		for (int i = 0; i < array.length && dim < 0; ++i) {
			int attr = array[i];
			TypedValue ta = new TypedValue();
			// a theme attribute has to be looked up in the theme first
			if (typedArray.getValue(attr, ta) && ta.type == TypedValue.TYPE_ATTRIBUTE) {
				TypedArray ta1 = context.getTheme().obtainStyledAttributes(new int[]{ta.data});
				dim = ta1.getDimensionPixelSize(0, -1);
				ta1.recycle();
			} else {
				dim = typedArray.getDimensionPixelSize(attr, -1);
			}
		}
		return dim;
	}


	public final void applyLineHeight(int aid, Resources.Theme theme) {
		TypedArray typedArray = theme.obtainStyledAttributes(aid, R.styleable.MaterialTextAppearance);
		int lineHeight = resolveLineHeight(getContext(), typedArray, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
		typedArray.recycle();
		// A negative result means the appearance sets no line height, so the current one is kept.
		if (lineHeight >= 0) {
			setLineHeight(lineHeight);
		}
	}


	@Override
	public final void setTextAppearance(Context context, int aid) {
		super.setTextAppearance(context, aid);
		if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
			applyLineHeight(aid, context.getTheme());
		}
	}
}
