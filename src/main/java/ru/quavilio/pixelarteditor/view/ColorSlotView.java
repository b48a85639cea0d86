/*
 * Draws one color swatch as a rounded rectangle inset from the view edges. When the color is not
 * fully opaque, a checkerboard is painted behind it first so the translucency shows. Several slot
 * views can share one ColorSlotHolder, and only the view its slotView points at draws the white
 * outline. setColor repaints right away, but setSelected only stores the holder, so whoever moves
 * the holder's slotView must invalidate the affected views.
 */
package ru.quavilio.pixelarteditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.pixelart.core.ColorSlotHolder;

public class ColorSlotView extends View {

    public final Paint fillPaint;
    public final Paint lightSquarePaint;
    public final Paint darkSquarePaint;
    public final Paint selectionPaint;
    public final RectF bounds;
    public ColorSlotHolder selectedColor;

    public ColorSlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lightSquarePaint = new Paint();
        this.darkSquarePaint = new Paint();
        this.fillPaint = new Paint();
        this.selectionPaint = new Paint();
        this.bounds = new RectF();

        this.initPaints();
    }

    public ColorSlotView(Context context) {
        super(context);
        this.lightSquarePaint = new Paint();
        this.darkSquarePaint = new Paint();
        this.fillPaint = new Paint();
        this.selectionPaint = new Paint();
        this.bounds = new RectF();

        this.initPaints();
    }

    public final void initPaints() {
        this.lightSquarePaint.setColor(0xFFCCCCCC);
        this.darkSquarePaint.setColor(0xFF888888);

        this.fillPaint.setAntiAlias(true);

        this.selectionPaint.setStyle(Paint.Style.STROKE);
        this.selectionPaint.setColor(0xFFFFFFFF);
        this.selectionPaint.setAntiAlias(true);
        this.selectionPaint.setStrokeWidth(4);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Checkerboard behind translucent colors
        if (fillPaint.getAlpha() < 0xFF) {
            int offset = 0;
            // The clip matches the inset of bounds: 1 px on the left and top, 2 px on the right
            // and bottom. It is never restored, so it also limits the fill and outline drawn later
            // in this pass.
            canvas.clipRect(1, 1, this.getWidth() - 1 - 1, this.getHeight() - 1 - 1);
            canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), this.lightSquarePaint);
            // Squares are 10 px. Each row draws dark squares every 20 px from offset, which flips
            // between 0 and 10, so row 0 gets x = 0, 20, 40 and row 1 gets x = 10, 30, 50, with
            // the light fill between them.
            for (int y = 0; y < this.getHeight(); y += 10) {
                for (int x = 0; x < this.getWidth(); x += 20) {
                    canvas.drawRect(x + offset, y, x + offset + 10, y + 10, this.darkSquarePaint);
                }
                offset = offset == 0 ? 10 : 0;
            }
        }
        this.bounds.set(1, 1, this.getWidth() - 2, this.getHeight() - 2);
        canvas.drawRoundRect(this.bounds, 10, 10, this.fillPaint);

        // View.equals is identity here, so only the exact instance held in slotView gets the
        // outline.
        if (this.selectedColor != null && this.equals(this.selectedColor.slotView)) {
            canvas.drawRoundRect(this.bounds, 10, 10, this.selectionPaint);
        }
    }

    public void setColor(int color) {
        this.fillPaint.setColor(color);
        this.invalidate();
    }

    public void setSelected(ColorSlotHolder selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getColor() {
        return this.fillPaint.getColor();
    }
}
