/*
 * Outline oval: after the inherited attach, both paints switch to stroke style, and the preview
 * passes the raw end points to drawShape without ShapeTool's one-pixel extension.
 */
package app.tools;

import android.graphics.Paint;

import ru.quavilio.pixelarteditor.view.SceneView;

public final class OvalStrokeTool extends CircleTool
{
    @Override
    public final void attach(SceneView view, int index)
    {
        super.attach(view, index);
        colorPaint.setStyle(Paint.Style.STROKE);
        opaquePaint.setStyle(Paint.Style.STROKE);
    }
    
    @Override
    public final void drawPreview(boolean outline)
    {
        drawShape(outline, startX, startY, endX, endY);
    }
}
