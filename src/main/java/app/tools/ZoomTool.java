/*
 * Zooms by dragging horizontally. A press records the current scale and touch x, and each move
 * sets the zoom from that baseline, rebasing it whenever the view accepts the new value. The
 * status line shows the baseline scale as a percentage.
 */
package app.tools;

import android.view.MotionEvent;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.view.SceneView;

public final class ZoomTool extends BaseTool
{
    public float startZoom;
    public float dragStartX;
    
    @Override
    public final void updatePoint(MotionEvent event)
    {
        super.updatePoint(event);
        startZoom = view.getImage().scale;
        dragStartX = event.getX();
    }
    
    @Override
    public final void onPress(MotionEvent event)
    {
        updatePoint(event);
        SceneView view = this.view;
        float newX = event.getX();
        
        newX = SceneView.toScreenX(SceneView.toPixelX(newX));
        float newY = event.getY();
        
        newY = SceneView.toScreenY(SceneView.toPixelY(newY));
        
        // The touch point, snapped to the pixel grid in screen coordinates, is stored on the view
        // as lastTouchX and lastTouchY.
        view.lastTouchX = SceneView.toScreenX(SceneView.toPixelX(newX));
        view.lastTouchY = SceneView.toScreenY(SceneView.toPixelY(newY));
        updateLabel();
    }
    
    @Override
    public final void onMove(MotionEvent event)
    {
        SceneView view = this.view;
        float newVal = startZoom;
        
        float difX = dragStartX - event.getX();
        float divisor = 30.0f;
        float val = this.view.getImage().scale;
        // Dragging left raises the zoom by the pixels moved divided by 30, or by 5 once the scale
        // reaches 11. For example, dragging 60 pixels left at scale 2 gives 4.
        if(val >= 11.0f)
        {
            divisor = 5.0f;
        }
        difX = difX / divisor;
        newVal = newVal + difX;
        if(view.setZoom(newVal))
        {
            updatePoint(event);
        }
        updateLabel();
    }
    
    @Override
    public final boolean onRelease(MotionEvent event)
    {
        super.onRelease(event);
        setStatus("");
        return true;
    }
    
    public final void updateLabel()
    {
        setStatus(getString(R.string.zoom) + ": " + (int)(startZoom * 100.0f) + "%");
    }
}
