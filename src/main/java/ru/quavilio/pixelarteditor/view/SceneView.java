/*
 * Displays and edits one pixel image. The bitmap is scaled by image.scale and placed at
 * offsetX/offsetY, with a checkerboard under its visible part, tool overlays, a pixel grid from
 * scale 10 upward, and a centered text banner on top. Touch events go through the tools list,
 * where the viewport MoveTool always comes first and the tool picked via setOperation follows it.
 * The image, offsets, current color and banner text are static, shared by every instance and by
 * the coordinate helpers. Color changes are mirrored into the editor activity's primary slot and
 * palette selection.
 */
package ru.quavilio.pixelarteditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity;

import app.pixelart.core.ColorSlotHolder;
import app.pixelart.core.Layer;
import app.pixelart.core.Settings;
import app.pixelart.core.Tool;
import app.pixelart.core.UndoHistory;

import app.tools.BaseTool;
import app.tools.BrushTool;
import app.tools.CircleTool;
import app.tools.CloneTool;
import app.tools.EraserTool;
import app.tools.FillTool;
import app.tools.LineTool;
import app.tools.MoveTool;
import app.tools.OvalStrokeTool;
import app.tools.PanZoomTool;
import app.tools.PencilTool;
import app.tools.PickerTool;
import app.tools.RectStrokeTool;
import app.tools.RectangleTool;
import app.tools.ZoomTool;

public class SceneView extends View {

    /**
     * Maps each Tool value to the class that setOperation instantiates through its no-argument
     * constructor. It is filled once in the static block below.
     */
    public final static HashMap toolClasses = new HashMap();
    public final Paint backgroundPaint;
    public final Paint borderPaint;
    public final Paint textBackgroundPaint;
    public final Paint textPaint;
    public final Paint checkerPaint;
    public final Paint gridPaint;
    /**
     * Added to tools in the constructor and never removed, so it gets every touch before the
     * current tool and draws beneath it.
     */
    public final MoveTool viewportController;
    /**
     * imageRect is the scaled image in view pixels and may extend past the view. visibleRect is
     * the same rectangle clamped to the view.
     */
    public final Rect imageRect;
    public final Rect visibleRect;
    public final ArrayList tools;
    public final Paint highlightPaint;
    public final ArrayList overlays;
    public final UndoHistory undoStack;
    public final Rect tempRect;
    public static Layer image = new Layer(100, 100, 0xFFFFFFFF);
    /**
     * Zoom anchor: setZoom keeps the image pixel under this screen point in place. Nothing in this
     * class assigns it.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Stays true until the first onMeasure that sees a nonzero width, because the constructor's
     * centering runs before the view has a size.
     */
    public boolean firstLayout;
    public BaseTool currentTool;
    public static String overlayText = "";
    public OnOperationListener operationListener;
    public OnChangeColorListener colorListener;
    /**
     * Starts at 1. loadPreferences clamps the stored sensitivity to 1..10 and triples it, giving
     * 3..30.
     */
    public float zoom;
    public static int currentColor = 0xFF000000;

    /**
     * View-pixel position of the image's top-left corner. Being ints, they lose the fractional
     * part of shifts made in setZoom.
     */
    public static int offsetX = 0, offsetY = 0;

    /**
     * Pixel to screen is offset plus pixel times scale. For example, offsetX 50, scale 4 and pixel
     * 10 give 90.
     */
    public static float toScreenX(int x) {
        return offsetX + x * image.scale;
    }

    public static float toScreenY(int y) {
        return offsetY + y * image.scale;
    }

    /**
     * Inverse of toScreenX with a truncating cast: x 91 with offsetX 50 and scale 4 gives 10.25,
     * so pixel 10. Truncation goes toward zero, so points up to one image pixel left of the image
     * also map to 0.
     */
    public static int toPixelX(float x) {
        return (int) ((x - offsetX) / image.scale);
    }

    public static int toPixelY(float y) {
        return (int) ((y - offsetY) / image.scale);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.firstLayout = true;
        this.backgroundPaint = new Paint();
        this.borderPaint = new Paint();
        this.checkerPaint = new Paint();
        this.gridPaint = new Paint();
        this.viewportController = new MoveTool();
        this.imageRect = new Rect();
        this.visibleRect = new Rect();
        this.tools = new ArrayList();
        this.currentTool = null;
        this.textBackgroundPaint = new Paint();
        this.textPaint = new Paint();
        this.highlightPaint = new Paint();
        this.overlays = new ArrayList();
        this.undoStack = new UndoHistory();
        this.zoom = 1;
        this.tempRect = new Rect();

        this.textPaint.setColor(0xFFFFFFFF);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(100);
        this.textBackgroundPaint.setColor(0xFF000000);
        this.textBackgroundPaint.setAlpha(0x80);

        this.backgroundPaint.setColor(0xFF444444);
        this.borderPaint.setColor(0xFFCCCCCC);

        this.checkerPaint.setColor(0xFF888888);

        this.gridPaint.setColor(0xFF888888);

        this.highlightPaint.setColor(0xFFFF00FF);
        this.highlightPaint.setStyle(Paint.Style.STROKE);

        // Width and height are still 0 here, so this centering is provisional. onMeasure redoes it
        // once a real width exists.
        this.centerImage();
        this.tools.add(this.viewportController);
        this.viewportController.attach(this, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), this.backgroundPaint);
        canvas.drawRect(this.visibleRect, this.borderPaint);
        // Saving before the clip lets restore remove it again, so the bitmap, tool overlays and
        // grid drawn later are not confined to visibleRect.
        canvas.save();
        canvas.clipRect(this.visibleRect);

        // Checkerboard under the visible part of the image
        int offset = 0;
        // Uses 6 px squares every 12 px per row, with the row start alternating between 0 and 6.
        // The gaps show the border color filled just above.
        for (int y = this.visibleRect.top; y < this.visibleRect.bottom; y += 6) {
            for (int x = this.visibleRect.left; x < this.visibleRect.right; x += 12) {
                canvas.drawRect(x + offset, y, x + offset + 6, y + 6, this.checkerPaint);
            }
            offset = offset == 0 ? 6 : 0;
        }
        canvas.restore();

        Rect src = this.tempRect;
        src.set(0, 0, image.width, image.height);
        canvas.drawBitmap(image.bitmap, src, this.imageRect, null);

        // Tools draw in list order after the bitmap, so the current tool's overlay lands above the
        // viewport controller's.
        for (BaseTool baseTool : (ArrayList<BaseTool>) this.tools) {
            baseTool.draw(canvas);
        }

        // Pixel grid once pixels are large enough
        if (image.scale >= 10) {
            int largest = Math.max(image.height, image.width);
            for (int i = 0; i <= largest; i++) {
                float tick = image.scale * i;

                float tickX = offsetX + tick;
                float tickY = offsetY + tick;

                if (i <= image.width) {
                    canvas.drawLine(tickX, offsetY, tickX, offsetY + image.scale * image.height, this.gridPaint);
                }
                if (i <= image.height) {
                    canvas.drawLine(offsetX, tickY, offsetX + image.scale * image.width, tickY, this.gridPaint);
                }
            }
        }

        if (!TextUtils.isEmpty(overlayText)) {
            int centerX = this.getWidth() / 2;
            float textWidth = this.textPaint.measureText(overlayText);
            Paint.FontMetrics fm = this.textPaint.getFontMetrics();
            float lineHeight = fm.descent - fm.ascent + fm.leading;
            // The backing rectangle is one line height tall and ends at leading plus the font's
            // full top-to-bottom extent. The text baseline is placed at lineHeight, horizontally
            // centered.
            float bottomY = fm.leading + (fm.bottom - fm.top);
            float startX = centerX - textWidth / 2;
            canvas.drawRect(startX, bottomY - lineHeight, startX + textWidth, bottomY, this.textBackgroundPaint);
            canvas.drawText(overlayText, startX, lineHeight, this.textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth reports the previous layout, so it is still 0 on the first measure. Centering
        // waits for a later pass, and other passes only rebuild the rectangles.
        if (this.firstLayout && this.getWidth() != 0) {
            this.firstLayout = false;
            this.centerImage();
        } else {
            this.updateImageRect();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Press and move never change this, so only a release can end the loop early.
        boolean cancel = true;
        // Action 0 is ACTION_DOWN. Hiding the settings panel requires operationListener to be the
        // editor activity's SceneOperationListener; a null or different listener fails on the
        // first press.
        if (ev.getAction() == 0) {
            ((PixelArtEditorActivity.SceneOperationListener) operationListener).activity.settingsContainer.setVisibility(View.GONE);
        }
        // Each tool gets the event in turn; a tool returning false on release stops the chain
        for (int i = 0; i < this.tools.size(); i++) {
            BaseTool tool = (BaseTool) this.tools.get(i);
            // Actions 1 and 2 are ACTION_UP and ACTION_MOVE. Any other action, such as a cancel,
            // reaches no tool.
            switch (ev.getAction()) {
                case 0:
                    tool.onPress(ev);
                    break;
                case 1:
                    cancel = tool.onRelease(ev);
                    break;
                case 2:
                    tool.onMove(ev);
                    break;
            }
            if (!cancel) {
                if (ev.getAction() == 1) {
                    this.operationListener.getClass();
                }
                return true;
            }
        }
        if (ev.getAction() == 1) {
            this.operationListener.getClass();
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public final void setPixelAt(float x, float y, int color) {
        // Rect.contains excludes the right and bottom edges, so accepted points map inside the
        // bitmap. Points off the image are ignored without a redraw.
        if (this.imageRect.contains((int) x, (int) y)) {
            image.bitmap.setPixel(this.toPixelX(x), this.toPixelY(y), color);
            this.invalidate();
        }
    }

    public final void pickColorAt(float x, float y) {
        if (this.imageRect.contains((int) x, (int) y)) {
            int color = image.bitmap.getPixel(this.toPixelX(x), this.toPixelY(y));
            this.setColor(color);
            // toHexString drops leading zeros and prints lowercase, so opaque green shows as
            // #ff00ff00 and fully transparent black as #0.
            this.setText("#" + Integer.toHexString(color));
        }
    }

    /**
     * Clamps the request to 1..150 and returns whether the scale actually changed.
     */
    public final boolean setZoom(float factor) {
        if (factor < 1) {
            factor = 1;
        } else if (factor > 150) {
            factor = 150;
        }
        // Round toward the current scale, then truncate to a whole scale
        factor = (int) ((factor > image.scale ? Math.floor(2 * factor) : Math.ceil(2 * factor)) / 2);
        if (image.scale == factor) {
            return false;
        }

        // Keeps the anchor pixel in place. With offsetX 0, scale 2 and lastTouchX 100, the anchor
        // is pixel 50; at scale 4 it would sit at 200, so offsetX drops by 100 to -100 and pixel
        // 50 lands on 100 again. The compound -= narrows the float back to int.
        int pixelX = this.toPixelX(this.lastTouchX);
        int pixelY = this.toPixelY(this.lastTouchY);
        image.scale = factor;
        offsetX -= this.toScreenX(pixelX) - this.lastTouchX;
        offsetY -= this.toScreenY(pixelY) - this.lastTouchY;
        this.updateImageRect();
        this.invalidate();
        return true;
    }

    /**
     * Restores the Bitmap stored at the current index and then steps the index back by one. An
     * index of -1 means nothing is restored, but the view is redrawn either way.
     */
    public final void undo() {
        Bitmap undoItem;
        int index = this.undoStack.index;
        if (index == -1) {
            undoItem = null;
        } else {
            this.undoStack.index = index - 1;
            undoItem = (Bitmap) this.undoStack.states.get(index);
        }
        if (undoItem != null) {
            image.setBitmap(undoItem);
        }
        this.invalidate();
    }

    public final void loadPreferences() {
        // The grip size defaults to 50 and is clamped to 1..100 before the viewport controller
        // gets it.
        int gripProportion = Settings.instance.getInt("MOVE_GRIP", 50);
        if (gripProportion < 1) {
            gripProportion = 1;
        } else if (gripProportion > 100) {
            gripProportion = 100;
        }
        this.viewportController.cornerSize = gripProportion;

        this.zoom = Settings.instance.getInt("ZOOM_SENS", 3);
        if (zoom < 1) {
            zoom = 1;
        } else if (zoom > 10) {
            zoom = 10;
        }

        zoom *=3f;

        try {
            // Integer.decode reads the #RRGGBB form and the OR forces full alpha, so #888888
            // becomes 0xFF888888. A string that fails to parse is printed and leaves the grid
            // color unchanged; this includes eight digits above Integer.MAX_VALUE, such as
            // #FF888888.
            String color = Settings.instance.preferences.getString("GRID_COLOR", "#888888");
            this.gridPaint.setColor(Integer.decode(color) | 0xFF000000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.invalidate();
    }

    /**
     * Resets to scale 1 and centers using integer halves. A 300 × 200 view and a 100 × 100 image
     * give offsets 100 and 50.
     */
    public final void centerImage() {
        offsetX=this.getWidth() / 2 - image.width / 2;
        offsetY=this.getHeight() / 2 - image.height / 2;
        image.scale = 1;
        this.updateImageRect();
    }

    /**
     * Must run after any change to offsets, scale or view size, because the bitmap, border and
     * checkerboard are drawn from these rectangles.
     */
    public final void updateImageRect() {
        int left = offsetX;
        int top = offsetY;
        int right = left + (int) (image.width * image.scale);
        int bottom = top + (int) (image.height * image.scale);
        this.imageRect.set(left, top, right, bottom);
        int vLeft = Math.max(this.imageRect.left, 0);
        int vTop = Math.max(this.imageRect.top, 0);
        int vRight = Math.min(this.imageRect.right, this.getWidth());
        int vBottom = Math.min(this.imageRect.bottom, this.getHeight());
        this.visibleRect.set(vLeft, vTop, vRight, vBottom);
    }

    public Bitmap getBitmap() {
        return image.bitmap;
    }

    /**
     * Updates the static currentColor. If a color listener is set, which must be the activity's
     * ColorChangeListener, it recolors the primary slot, clears the selection after repainting the
     * old slot, and selects the first matching slot; with no match the selection stays empty. The
     * current tool gets the color last.
     */
    public void setColor(int color) {
        currentColor = color;
        if (colorListener != null) {
            PixelArtEditorActivity activity = ((PixelArtEditorActivity.ColorChangeListener) colorListener).activity;
            activity.primarySlot.setColor(color);
            ColorSlotHolder holder = activity.selectionState;
            if (holder.slotView != null) {
                holder.slotView.invalidate();
            }
            holder.slotView = null;
            // Select the first slot (after the first child) that holds this color
            for (int i = 1; i < activity.paletteContainer.getChildCount(); i++) {
                // Every child from index 1 onward is cast to ColorSlotView, so the container must
                // hold only slot views after its first child.
                ColorSlotView slot = (ColorSlotView) activity.paletteContainer.getChildAt(i);
                if (slot.getColor() == color) {
                    if (holder.slotView != null) {
                        holder.slotView.invalidate();
                    }
                    holder.slotView = slot;
                    slot.invalidate();
                    break;
                }
            }
        }
        if (currentTool != null) currentTool.setColor(color);
    }

    /**
     * For non-empty text, this restarts at size 100 and shrinks by one until the bounds fit the
     * view width. An empty string clears the banner and keeps the previous size.
     */
    public void setText(String str) {
        overlayText = str;
        if (!TextUtils.isEmpty(str)) {
            float overlayWidth = this.getWidth();
            Rect textBounds = new Rect();
            float textSize = 100;
            this.textPaint.setTextSize(textSize);
            this.textPaint.getTextBounds(overlayText, 0, overlayText.length(), textBounds);
            textSize = this.textPaint.getTextSize();
            while (textBounds.width() > overlayWidth) {
                textSize = textSize - 1;
                this.textPaint.setTextSize(textSize);
                this.textPaint.getTextBounds(str, 0, str.length(), textBounds);
            }
            this.textPaint.setTextSize(textSize);
        }

        this.invalidate();
    }

    public Layer getImage() {
        return image;
    }

    public void setOnChangeColorListener(OnChangeColorListener colorListener) {
        this.colorListener = colorListener;
    }

    /**
     * Removes the previous tool (removing null is a no-op), clears the banner, then attaches a
     * fresh instance with currentColor after the viewport controller, even for the same Tool. If
     * instantiation throws, the error is printed and currentTool stays null. An unmapped Tool
     * gives a null class, and its newInstance call throws an uncaught NullPointerException.
     */
    public void setOperation(Tool operation) {
        BaseTool previousTool = this.currentTool;
        this.currentTool = null;
        this.tools.remove(previousTool);
        this.setText("");
        try {
            this.currentTool = (BaseTool) ((Class) toolClasses.get(operation)).newInstance();
            this.currentTool.attach(this, currentColor);
            this.tools.add(this.currentTool);
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }

    public void setOnOperationListener(OnOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    static {
        // Every Tool passed to setOperation needs an entry here. MOVE maps to PanZoomTool, not to
        // the MoveTool that is always present.
        toolClasses.put(Tool.ZOOM, ZoomTool.class);
        toolClasses.put(Tool.MOVE, PanZoomTool.class);
        toolClasses.put(Tool.PENCIL, PencilTool.class);
        toolClasses.put(Tool.BRUSH, BrushTool.class);
        toolClasses.put(Tool.LINE, LineTool.class);
        toolClasses.put(Tool.RECT_STROKE, RectStrokeTool.class);
        toolClasses.put(Tool.RECT_FILL, RectangleTool.class);
        toolClasses.put(Tool.CIRCLE_STROKE, OvalStrokeTool.class);
        toolClasses.put(Tool.CIRCLE_FILL, CircleTool.class);
        toolClasses.put(Tool.ERASER, EraserTool.class);
        toolClasses.put(Tool.FILL, FillTool.class);
        toolClasses.put(Tool.PICKER, PickerTool.class);
        toolClasses.put(Tool.CLONE, CloneTool.class);
    }

    /**
     * Empty marker types. onTouchEvent and setColor cast listeners to the editor activity's nested
     * classes to reach the activity, so other implementations fail there.
     */
    public interface OnOperationListener {}

    public interface OnChangeColorListener {}

}
