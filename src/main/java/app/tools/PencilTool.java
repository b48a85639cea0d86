package app.tools;

import android.view.MotionEvent;

/**
 * Paints single pixels in the current colour: the press under the primary pointer, moves under
 * every pointer.
 */
public final class PencilTool extends BaseTool {

	@Override
	public final void onPress(MotionEvent ev) {
		updatePoint(ev);
		pushUndo();
		view.setPixelAt(ev.getX(), ev.getY(), color);
	}


	@Override
	public final void onMove(MotionEvent ev) {
		for (int i = 0; i < ev.getPointerCount(); i++) {
			view.setPixelAt(ev.getX(i), ev.getY(i), color);
		}
	}
}
