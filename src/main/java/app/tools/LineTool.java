/*
 * Adds to the size-labelled shape tool three optional guide sets, drawn through the start point in
 * the preview only: guide 0 is a vertical and horizontal cross, guide 1 the two diagonals, and
 * guide 2 lines at a 2:1 slope. The tool is its own option callback, so each button reads and
 * writes guideEnabled through createIcon and setSelected. drawShape checks those flags every time
 * the preview is redrawn.
 */
package app.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import ru.quavilio.pixelarteditor.view.SceneView;

/**
 * Line tool that, while previewing, can draw guide lines through the start point. Each guide kind
 * is turned on by its own option button.
 */
public final class LineTool extends SizeLabelTool implements ToolOption.OptionCallback
{
    /**
     * Static, so the guide switches are shared by every instance and kept across attaches.
     */
    public final static boolean[] guideEnabled = new boolean[3];
    
    public final Paint guidePaint = new Paint();
    
    @Override
    public final Bitmap createIcon(int index)
    {
        int w = 48;
        int h = 48;
        Paint paint = new Paint();
        // -1 is white and -16777216 is opaque black, so an enabled guide's icon draws in white.
        paint.setColor(guideEnabled[index] ? -1 : -16777216);
        paint.setStrokeWidth(3.0F);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // w and h are reused as the bitmap's centre, 24 and 24.
        w = bitmap.getWidth() / 2;
        h = bitmap.getHeight() / 2;
        
        switch(index)
        {
        case 1:
            canvas.drawLine(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            canvas.drawLine(bitmap.getWidth(), 0, 0, bitmap.getHeight(), paint);
            break;
        case 0:
            canvas.drawLine(w, 0, w, bitmap.getHeight(), paint);
            canvas.drawLine(0, h, bitmap.getWidth(), h, paint);
            break;
        case 2:
            // h becomes 0. Both lines span 96 across and 48 down, a 2:1 slope, and the Canvas
            // clips whatever lies outside the 48x48 bitmap.
            h -= 24;
            canvas.drawLine(w - 48f, h, w + 48f, h + 48f, paint);
            canvas.drawLine(w - 48f, h + 48f,    w + 48f, h, paint);
            break;
        }
        
        return bitmap;
    }
    
    @Override
    public final void setSelected(int index, boolean selected)
    {
        // The index is the option's position, 0 to 2, in the order createButtons adds the options.
        guideEnabled[index] = selected;
    }
    
    @Override
    public final void attach(SceneView view, int index)
    {
        super.attach(view, index);
        // The guide colour is set again on every attach, so it is always magenta at alpha 160 when
        // drawing starts.
        Paint paint = guidePaint;
        // Magenta, then alpha set to 160 out of 255.
        paint.setColor(-65281);
        paint.setAlpha(160);
    }
    
    @Override
    public final ToolButtonList createButtons()
    {
        ToolButtonList buttonList = new ToolButtonList();
        for(int i = 0; i < 3; ++i)
        {
            // Each button starts in the stored state, so guides chosen earlier are still on when
            // the tool is picked again.
            ToolOption option = new ToolOption(i, guideEnabled[i]);
            option.callbacks = this;
            buttonList.add(option);
        }
        return buttonList;
    }
    
    @Override
    public final void drawShape(boolean outline, int x1, int y1, int x2, int y2)
    {
        // Each guide reaches 1000 pixels in each direction from the start point.
        int amt = 1000;
        if(outline)
        {
            boolean[] enables = guideEnabled;
            Paint paint = guidePaint;
            if(enables[0])
            {
                // Both lines pass through startX and startY, so the cross stays in place while the
                // end point moves.
                overlayCanvas.drawLine(startX, startY - amt, startX, startY + amt, paint);
                overlayCanvas.drawLine(startX - amt, startY, startX + amt, startY, paint);
            }
            if(enables[1])
            {
                overlayCanvas.drawLine(startX - amt, startY - amt, startX + amt, startY + amt, paint);
                overlayCanvas.drawLine(startX + amt + 1, startY - amt, startX - amt + 1, startY + amt, paint);
            }
            if(enables[2])
            {
                // Halved to 500, so each of the four lines runs 1000 across and 500 up or down
                // from the start point, one line per quadrant.
                amt /= 2;
                overlayCanvas.drawLine(startX, startY + 1, startX + amt * 2, startY - amt + 1, paint);
                overlayCanvas.drawLine(startX + 1, startY + 1, startX - amt * 2 + 1, startY - amt + 1, paint);
                overlayCanvas.drawLine(startX, startY, startX + amt * 2, startY + amt, paint);
                overlayCanvas.drawLine(startX + 1, startY, startX - amt * 2 + 1, startY + amt, paint);
            }
        }
        // Release calls this with outline false, so only the segment reaches the layer and the
        // guides never do.
        overlayCanvas.drawLine(x1, y1, x2, y2, opaquePaint);
    }
}
