/*
 * Shows a palette as rows of 20 px swatches with 2 px gaps over a translucent black background,
 * filled left to right and wrapping to a new row when the next swatch would not fit. setPalette
 * swaps the palette and repaints; a null palette draws only the background.
 */
package ru.quavilio.pixelarteditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.pixelart.core.Palette;

public class PaletteView extends View {

    public final Paint backgroundPaint;
    public final Paint swatchPaint;
    public Palette palette;

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.palette = null;
        this.backgroundPaint = new Paint();
        this.swatchPaint = new Paint();

        this.setMinimumHeight(84);
        this.setMinimumWidth(84);
        this.backgroundPaint.setColor(0xFF000000);
        this.backgroundPaint.setAlpha(0xAA);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), this.backgroundPaint);
        if (this.palette != null) {
            int x = 2;
            int y = 2;
            for (int i = 0; i < this.palette.colors.size(); i++) {
                if (y < this.getHeight()) {
                    // Each entry is unboxed as an Integer color.
                    this.swatchPaint.setColor((Integer) this.palette.colors.get(i));
                    canvas.drawRect(x, y, x + 20, y + 20, this.swatchPaint);
                    x += 22;
                    if (x + 20 + 2 > this.getWidth()) {
                        x = 2;
                        y += 22;
                    }
                } else {
                    break;
                }
            }
        }
    }

    public void setPalette(Palette palette) {
        this.palette = palette;
        this.invalidate();
    }
}
