/*
 * Shape tool that draws a circle centred on the first point and passing through the second.
 */
package app.tools;

public class CircleTool extends SizeLabelTool {

	@Override
	public final void drawShape(boolean temp, int x1, int y1, int x2, int y2) {
		overlayCanvas.drawCircle(x1, y1, (float)Math.sqrt((x1 - x2)*(x1 - x2) + (y1 - y2)*(y1 - y2)), opaquePaint);
	}
}
