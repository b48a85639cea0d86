package app.lineheight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.c1_2;

import com.google.android.gms.internal.ads.w3_2;

import attr.AttrResolver;
import overlay.ThemeOverlay;

import ru.quavilio.pixelarteditor.R;

/**
 * Applies a line height from the view's own attributes or, failing that, from its text appearance.
 * This only happens while textAppearanceLineHeightEnabled resolves true, which is the default.
 */
public final class LineHeightTextView extends c1_2 {

	public LineHeightTextView(Context context, AttributeSet attrs) {
		super(ThemeOverlay.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);

		// Uses the overlay-wrapped context, not the argument, so overlay attributes resolve.
		context = getContext();
		if (!AttrResolver.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
			return;
		}
		Resources.Theme theme = context.getTheme();
		TypedArray a = theme.obtainStyledAttributes(
				attrs,
				w3_2.B,
				android.R.attr.textViewStyle,
				0
		);
		// Indices 1 then 2 of w3_2.B are tried, and the first non-negative size wins.
		int lineHeight = resolveLineHeight(context, a, 1, 2);
		a.recycle();
		// -1 means neither index was set on the view. The resource id at index 0 is then used as a
		// text appearance.
		if (lineHeight == -1) {
			TypedArray ta = theme.obtainStyledAttributes(attrs, w3_2.B, android.R.attr.textViewStyle, 0);
			int ap = ta.getResourceId(0, -1);
			ta.recycle();
			if (ap != -1) {
				applyLineHeight(ap, theme);
			}
		}
	}


	/**
	 * Returns the first non-negative pixel size among the indices, or -1 if none. For example,
	 * index 1 unset and index 2 at 24px gives 24.
	 */
	public static int resolveLineHeight(Context context, TypedArray typedArray, int... array) {
		int dim = -1;
		for (int i = 0; i < array.length && dim < 0; ++i) {
			int attr = array[i];
			TypedValue ta = new TypedValue();
			// a theme attribute has to be looked up in the theme first
			if (typedArray.getValue(attr, ta) && ta.type == TypedValue.TYPE_ATTRIBUTE) {
				// ta.data holds the id of the theme attribute to resolve.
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
		TypedArray typedArray = theme.obtainStyledAttributes(aid, w3_2.A);
		int lineHeight = resolveLineHeight(getContext(), typedArray, 1, 2);
		typedArray.recycle();
		// A negative value means unset, so the current line height is kept.
		if (lineHeight >= 0) {
			setLineHeight(lineHeight);
		}
	}


	@Override
	public final void setTextAppearance(Context context, int aid) {
		// super runs first so the line height is set against the new appearance's font metrics.
		super.setTextAppearance(context, aid);
		if (AttrResolver.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
			applyLineHeight(aid, context.getTheme());
		}
	}
}
