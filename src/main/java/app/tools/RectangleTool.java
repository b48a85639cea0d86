package app.tools;

public class RectangleTool extends SizeLabelTool {

	@Override
	public final void drawShape(boolean temp, int x1, int y1, int x2, int y2) {
		// The two points are opposite corners. temp is not used.
		overlayCanvas.drawRect(x1, y1, x2, y2, opaquePaint);
	}
}
