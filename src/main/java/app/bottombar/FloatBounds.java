/*
 * EdgeTreatment subclass holding four public float edge values, with no behaviour of its own.
 */
package app.bottombar;

import com.google.android.material.shape.EdgeTreatment;

public final class FloatBounds extends EdgeTreatment implements Cloneable {
	public float left;
	public float top;
	public float right;
	public float bottom;
}
