/*
 * Touch tool that makes the pixel under each touch point transparent, saving one undo state per
 * press.
 */
package app.tools;

import android.graphics.Color;
import android.view.MotionEvent;

import ru.quavilio.pixelarteditor.view.SceneView;

public final class EraserTool extends BaseTool {

	@Override
	public final void onPress(MotionEvent ev) {
		updatePoint(ev);
		pushUndo();
		erase(ev.getX(), ev.getY());
	}


	@Override
	public final void onMove(MotionEvent ev) {
		for (int i = 0; i < ev.getPointerCount(); i++) {
			erase(ev.getX(i), ev.getY(i));
		}
	}


	public final void erase(float x, float y) {
		// Points outside the image rectangle are ignored, so touches off the image change nothing.
		if (view.imageRect.contains((int)x, (int)y)) {
			SceneView.image.bitmap.setPixel(view.toPixelX(x), view.toPixelY(y), Color.TRANSPARENT);
			view.invalidate();
		}
	}
}
