/*
 * Tool that switches the view to move mode when a press lands in a corner square cornerSize pixels
 * wide.
 */
package app.tools;

import android.view.MotionEvent;

import app.pixelart.core.Tool;

public final class MoveTool extends BaseTool {

	public int cornerSize = 50;


	@Override
	public final boolean onRelease(MotionEvent ev) {
		return true;
	}


	@Override
	public final void onPress(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		// && binds before ||, so the bottom-right corner switches even under PanZoomTool, while
		// the top-left corner switches only when PanZoomTool is not current.
		if (!(view.currentTool instanceof PanZoomTool) && x < cornerSize && y < cornerSize
				|| x > view.getWidth() - cornerSize && y > view.getHeight() - cornerSize) {
			// park the current tool before switching to move
			if (view.currentTool != null) {
				view.overlays.add(view.currentTool);
				view.tools.remove(view.currentTool);
				view.currentTool = null;
			}
			view.setOperation(Tool.MOVE);
			updatePoint(ev);
		} else {
			updatePoint(ev);
		}
	}
}
