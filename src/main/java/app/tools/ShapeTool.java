/*
 * Draws a shape, previewed on a transparent overlay bitmap the size of the image that draw scales
 * onto imageRect while startX is not -1. A press clears the overlay, takes an undo snapshot and
 * draws a preview; each move updates the end point and redraws. Release composites the final shape
 * onto the image canvas. Releasing on the press pixel enters a two-tap mode in which the next
 * press keeps the start point and sets only the end.
 */
package app.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.pixelart.core.Layer;
import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.view.SceneView;

public class ShapeTool extends BaseTool
{
    /**
     * This field is not final because onRelease briefly swaps it for colorPaint.
     */
    public Paint opaquePaint = new Paint();
    public final Paint colorPaint = new Paint();
    public final Paint clearPaint = new Paint();
    public Canvas overlayCanvas;
    public Bitmap overlay;
    public int endX;
    public int endY;
    public Rect bounds;
    public boolean awaitingSecond = false;
    
    @Override
    public final void draw(Canvas canvas)
    {
        if(startX != -1)
        {
            canvas.drawBitmap(overlay, bounds, view.imageRect, null);
        }
    }
    
    @Override
    public void attach(SceneView view, int index)
    {
        super.attach(view, index);
        overlay = Bitmap.createBitmap(view.getImage().width, view.getImage().height, Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlay);
        clearPaint.setAlpha(0);
        overlayCanvas.drawColor(0);
        bounds = new Rect(0, 0, overlay.getWidth(), overlay.getHeight());
    }
    
    @Override
    public final void setColor(int color)
    {
        this.color = color;
        colorPaint.setColor(color);
        // The preview paint forces full alpha, so a translucent colour such as 0x40ff0000 previews
        // as 0xffff0000, while the committed shape keeps the real alpha.
        opaquePaint.setColor(color | 0xff000000);
    }
    
    @Override
    public final void updatePoint(MotionEvent event)
    {
        if(!awaitingSecond)
        {
            super.updatePoint(event);
        }
        endX = SceneView.toPixelX(event.getX());
        endY = SceneView.toPixelY(event.getY());
    }
    
    @Override
    public final void onPress(MotionEvent event)
    {
        overlayCanvas.drawColor(0, PorterDuff.Mode.SRC);
        updatePoint(event);
        drawPreview(true);
        // In two-tap mode the snapshot was already taken on the first press, so the second press
        // adds none.
        if(!awaitingSecond)
        {
            pushUndo();
        }
        updateLabel();
    }
    
    @Override
    public final void onMove(MotionEvent event)
    {
        overlayCanvas.drawColor(0, PorterDuff.Mode.SRC);
        endX = SceneView.toPixelX(event.getX());
        endY = SceneView.toPixelY(event.getY());
        drawPreview(true);
        updateLabel();
    }
    
    @Override
    public final boolean onRelease(MotionEvent event)
    {
        super.onRelease(event);
        if(!awaitingSecond && startX == endX && startY == endY)
        {
            awaitingSecond = true;
            setStatus(getString(R.string.select_point));
            return true;
        }
        awaitingSecond = false;
        overlayCanvas.drawColor(0, PorterDuff.Mode.SRC);
        // Putting colorPaint in the opaquePaint slot makes the final shape use the true colour;
        // the field is restored afterwards.
        Paint opqTmp = opaquePaint;
        opaquePaint = colorPaint;
        drawPreview(false);
        opaquePaint = opqTmp;
        Layer image = view.getImage();
        Bitmap bitmap = overlay;
        Canvas canvas = image.canvas;
        canvas.drawBitmap(bitmap, 0, 0, null);
        // -1 stops draw from showing the overlay until the next press.
        startX = -1;
        setStatus("");
        return true;
    }
    
    public void updateLabel()
    {
        throw null;
    }
    
    public void drawPreview(boolean outline)
    {
        int x1 = startX;
        int y1 = startY;
        int x2 = endX;
        int y2 = endY;
        // The larger coordinate is shifted by one so the far pixel is included: start 2 and end 5
        // give 2 to 6, and start 5 and end 2 give 6 to 2.
        if(x1 > x2)
        {
            x1 += 1;
        }
        else
        {
            x2 += 1;
        }
        if(y1 > y2)
        {
            y1 += 1;
        }
        else
        {
            y2 += 1;
        }
        drawShape(outline, x1, y1, x2, y2);
    }
    
    public void drawShape(boolean outline, int x1, int y1, int x2, int y2)
    {
        throw null;
    }
}
