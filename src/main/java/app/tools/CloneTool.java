/*
 * Runs a two-stage cycle kept in selectingDst and multiTouch. attach marks "no source" with startX
 * -100. A press while picking lets updatePoint record the source and takes the undo snapshot, and
 * the release that follows switches to copying. While copying, onMove keeps a PointerState for
 * each finger, and stampAround reads from the source shifted by how far that finger has dragged;
 * the next release returns to picking. draw shows crosshair guides through the source and, when
 * the radius is above 0, a box around each finger.
 */
package app.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.Arrays;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.view.SceneView;

/**
 * Copies pixels from a chosen source point. A single-finger press and release picks the source,
 * and the next press and drag copies around each pointer. While the source is being picked, extra
 * fingers copy as well.
 */
public final class CloneTool extends BaseTool implements ToolSelector.ToolSelectionListener {

	/**
	 * The square reaches size + 1 pixels out from the centre and the label reads size + 1, so size
	 * 2 shows "3" above a 6-pixel square.
	 */
	public final Bitmap createIcon(int size) {
		Paint paint = new Paint();
		// The icon matching the current radius is drawn white.
		paint.setColor(radius == size ? 0xFFFFFFFF : 0xFF000000);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		Bitmap bmp = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		int centerX = bmp.getWidth() / 2, centerY = bmp.getHeight() / 2;
		canvas.drawText(String.valueOf(size + 1), centerX, centerY - 12, paint);
		canvas.drawRect(centerX - size - 1, centerY - size - 1, centerX + size + 1, centerY + size + 1, paint);
		return bmp;
	}


	/**
	 * Static, so the chosen radius is shared by every instance.
	 */
	public static int radius = 0;

	public static final class PointerState {
		public int startX, startY;
		public int gridX, gridY;
	}

	/**
	 * One slot per pointer index, up to eight; a null slot means that pointer has not landed yet
	 * in the current gesture.
	 */
	public final PointerState[] pointers = new PointerState[8];
	/**
	 * True once the source is fixed; touches then copy instead of moving the source.
	 */
	public boolean selectingDst = false;
	/**
	 * Set when a second finger copies during source picking, so that release goes back to picking
	 * instead of on to copying.
	 */
	public boolean multiTouch = false;


	@Override
	public final void draw(Canvas canvas) {
		// -100 marks that no source point is chosen yet
		if (startX != -100) {
			// Adds half of getImage().scale, the on-screen step stampAround uses per pixel, so
			// the guide lines pass through the middle of the source cell.
			float startYPx = view.toScreenY(startY) + (float) view.getImage().scale / 2.0f;
			float startXPx = view.toScreenX(startX) + (float) view.getImage().scale / 2.0f;
			// Both guides span the whole view, one across and one down, and they cross at the
			// source cell.
			canvas.drawLine(0.0f, startYPx, view.getWidth(), startYPx, view.highlightPaint);
			canvas.drawLine(startXPx, 0.0f, startXPx, view.getHeight(), view.highlightPaint);
			if (radius > 0) {
				for (PointerState p : pointers) {
					if (p != null) {
						// Outlines the cells from gridX - radius to gridX + radius, padded by 1px.
						// For radius 1 at gridX 10, that is cells 9 to 11.
						float left = view.toScreenX(p.gridX - radius) - 1.0f;
						float top = view.toScreenY(p.gridY - radius) - 1.0f;
						float right = view.toScreenX(p.gridX + radius + 1) + 1.0f;
						float bottom = view.toScreenY(p.gridY + radius + 1) + 1.0f;
						canvas.drawRect(left, top, right, bottom, view.highlightPaint);
					}
				}
			}
		}
	}


	@Override
	public final ToolButtonList createButtons() {
		ToolButtonList buttons = new ToolButtonList();
		ToolSelector selector = new ToolSelector(radius);
		selector.listener = this;
		// Three buttons, for values 0, 2 and 4.
		for (int i = 0; i < 5; i+=2) {
			buttons.add(new ToolButtonItem(i, selector));
		}
		return buttons;
	}


	@Override
	public final void attach(SceneView v, int pos) {
		super.attach(v, pos);
		setStatus(getString(R.string.select_src_point));
		// Reset on every attach, so a source from an earlier use is neither drawn nor copied from.
		startX = -100;
	}


	/**
	 * Ignored while choosing the destination, so the source point taken earlier is kept.
	 */
	@Override
	public final void updatePoint(MotionEvent ev) {
		if (!selectingDst) {
			super.updatePoint(ev);
		}
	}


	@Override
	public final void onPress(MotionEvent ev) {
		updatePoint(ev);
		if (selectingDst) {
			setStatus("");
		} else {
			// The snapshot is taken on the source-picking press, so one undo step covers that
			// press and the copying gesture that follows.
			pushUndo();
			setStatus(getString(R.string.select_dst_point));
		}
	}


	@Override
	public final void onMove(MotionEvent ev) {
		// Slots past the current pointer count are cleared. A new slot remembers where its pointer
		// first landed, which is the base for its copy offset.
		for (int i = 0; i < pointers.length; ++i) {
			if (i < ev.getPointerCount()) {
				int x = view.toPixelX(ev.getX(i));
				int y = view.toPixelY(ev.getY(i));
				if (pointers[i] == null) {
					pointers[i] = new PointerState();
					pointers[i].startX = x;
					pointers[i].startY = y;
				}
				pointers[i].gridX = x;
				pointers[i].gridY = y;
			} else {
				// A finger lifted mid-gesture loses its slot, and if it lands again it starts a
				// new offset from that point.
				pointers[i] = null;
			}
		}
		if (selectingDst) {
			for (int i = 0; i < ev.getPointerCount(); ++i) {
				// Every finger copies here, pointer 0 included.
				stampAround(ev.getX(i), ev.getY(i), pointers[i]);
			}
		} else if (ev.getPointerCount() > 1) {
			multiTouch = true;
			// Pointer 0 is left out, and only the other pointers copy.
			for (int i = 1; i < ev.getPointerCount(); ++i) {
				stampAround(ev.getX(i), ev.getY(i), pointers[i]);
			}
		}
	}


	@Override
	public final boolean onRelease(MotionEvent ev) {
		super.onRelease(ev);
		// A single-finger release while picking the source moves on to the destination. Any other
		// release goes back to picking the source.
		if (!multiTouch && !selectingDst) {
			selectingDst = true;
			setStatus(getString(R.string.select_dst_point));
		} else {
			selectingDst = false;
			startX = -100;
			setStatus(getString(R.string.select_src_point));
		}
		multiTouch = false;
		// Clears the slots so the next gesture records fresh landing points.
		Arrays.fill(pointers, null);
		return true;
	}


	public final void stampAround(float x, float y, PointerState ps) {
		// The source pixel is the source point plus how far this pointer moved since it landed.
		// For example, startX 10, landed at 40, now at 43 reads from x = 13.
		int sx = startX + view.toPixelX(x) - ps.startX;
		int sy = startY + view.toPixelY(y) - ps.startY;
		// Radius r covers a (2r+1)×(2r+1) block, so radius 2 copies 5×5.
		for (int px = -radius; px <= radius; ++px) {
			for (int py = -radius; py <= radius; ++py) {
				int xx = sx + px;
				int yy = sy + py;
				// Source pixels outside the image are skipped, with no wrap-around.
				if (xx < 0 || yy < 0 || xx >= view.getImage().width || yy >= view.getImage().height) {
					continue;
				}
				// The destination steps are multiplied by the image scale because setPixelAt takes
				// screen coordinates, while px and py count image pixels.
				view.setPixelAt(x + px*view.getImage().scale, y + py*view.getImage().scale, view.getImage().bitmap.getPixel(xx, yy));
			}
		}
	}
}
