/*
 * Draws freehand strokes straight into the layer's canvas. onPress takes one undo snapshot, clears
 * the four pointer slots and paints each pointer's landing pixel. Each onMove then draws a line
 * from every slot's stored position to that pointer's new position and stores the new one. The
 * anti-alias choice lives in a static flag, and both the option callback and setColor copy it into
 * the shared Paint.
 */
package app.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.pixelart.core.Layer;

/**
 * Freehand tool that joins successive positions of up to four pointers with lines.
 */
public final class BrushTool extends BaseTool {

	@Override
	public final ToolButtonList createButtons() {
		ToolButtonList buttons = new ToolButtonList();
		// The option starts in the current static state, so its button shows what the next stroke
		// will use.
		ToolOption antiAliasOption = new ToolOption(0, antiAlias);
		antiAliasOption.callbacks = new AntiAliasOptionCallback();
		buttons.add(antiAliasOption);
		return buttons;
	}


	public final Paint paint = new Paint();
	/**
	 * The last screen position per pointer. (0, 0) marks a pointer with no previous point.
	 */
	public final float[] xs = new float[4];
	public final float[] ys = new float[4];
	/**
	 * Static, so the anti-alias choice is shared by every brush instance.
	 */
	public static boolean antiAlias;


	@Override
	public final void setColor(int color) {
		this.color = color;
		paint.setColor(color);
		// Applied again here so that a choice made through another brush instance reaches this
		// paint too.
		paint.setAntiAlias(antiAlias);
	}


	@Override
	public final void onPress(MotionEvent ev) {
		updatePoint(ev);
		// One undo snapshot is taken per press, before any pixel changes, so the whole stroke
		// undoes at once.
		pushUndo();
		for (int i = 0; i < 4; i++) {
			// Clearing first stops positions left over from an earlier gesture from being joined
			// to this one; a pointer that really sits at screen (0, 0) also counts as having no
			// previous point.
			xs[i] = ys[i] = 0.0f;
		}
		for (int i = 0; i < ev.getPointerCount(); i++) {
			xs[i] = ev.getX(i);
			ys[i] = ev.getY(i);
			view.setPixelAt(xs[i], ys[i], color);
		}
	}


	@Override
	public final void onMove(MotionEvent ev) {
		for (int i = 0; i < ev.getPointerCount(); i++) {
			try {
				// A pointer without a previous point only records its position.
				if (xs[i] != 0.0f || ys[i] != 0.0f) {
					Layer image = view.getImage();
					int x1 = view.toPixelX(xs[i]);
					int y1 = view.toPixelY(ys[i]);
					int x2 = view.toPixelX(ev.getX(i));
					int y2 = view.toPixelY(ev.getY(i));
					// stretch the line by one pixel at its larger end so both end pixels get painted
					if (x1 > x2) {
						x1++;
					} else {
						x2++;
					}
					if (y1 > y2) {
						y1++;
					} else {
						y2++;
					}
					image.canvas.drawLine(x1, y1, x2, y2, paint);
				}
				xs[i] = ev.getX(i);
				ys[i] = ev.getY(i);
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		// Invalidated once after all pointers, so the view redraws once per move event.
		view.invalidate();
	}



	public final class AntiAliasOptionCallback implements ToolOption.OptionCallback {

		@Override
		public final void setSelected(int pos, boolean selected) {
			// Only option 0 exists.
			if (pos == 0) {
				antiAlias = selected;
				paint.setAntiAlias(antiAlias);
			}
		}

		@Override
		public final Bitmap createIcon(int pos) {
			Paint p = new Paint();
			// The icon is white while anti-aliasing is on and black while it is off.
			p.setColor(antiAlias ? 0xFFFFFFFF : 0xFF000000);
			p.setAntiAlias(antiAlias);
			p.setStrokeWidth(3);
			p.setTextSize(20);
			p.setTextAlign(Paint.Align.CENTER);
			Bitmap bmp = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			if (pos == 0) {
				canvas.drawText("AAA", canvas.getWidth() / 2, canvas.getHeight() / 2, p);
			}
			return bmp;
		}
	}
}
