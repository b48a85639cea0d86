package app.bottombar;

import shape.EdgeShape;

/**
 * Four mutable float edges. Nothing keeps left ≤ right or top ≤ bottom.
 */
public final class FloatBounds extends EdgeShape implements Cloneable {
	public float left;
	public float top;
	public float right;
	public float bottom;
}
