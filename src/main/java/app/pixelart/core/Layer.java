/*
 * Holds one drawable raster: a mutable ARGB_8888 bitmap, the Canvas that draws into it, and its
 * width and height kept in step with the bitmap. The constructor and setBitmap both replace bitmap
 * and canvas together, so callers must read canvas again after setBitmap.
 */
package app.pixelart.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class Layer {
    public Bitmap bitmap;
    public Canvas canvas;
    public int height;
    public float scale = 1.0f;
    public int width;

    public Layer(int width, int height, int color) {
        this.width = width;
        this.height = height;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap b = Bitmap.createBitmap(width, height, config);
        this.bitmap = b;
        this.canvas = new Canvas(this.bitmap);
        this.canvas.drawColor(color);
    }

    /**
     * Copies newBitmap into a fresh mutable bitmap, so the argument may be immutable and is not
     * kept; the previous bitmap is dropped without recycle.
     */
    public final void setBitmap(Bitmap newBitmap) {
        this.width = newBitmap.getWidth();
        this.height = newBitmap.getHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap b = Bitmap.createBitmap(this.width, this.height, config);
        this.bitmap = b;
        this.canvas = new Canvas(this.bitmap);
        this.canvas.drawBitmap(newBitmap, 0.0f, 0.0f, null);
    }
}
