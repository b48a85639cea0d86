/*
 * Pans the view with one finger and zooms with a two-finger pinch, showing the offset or the zoom
 * percentage as status text. downX and downY hold the last raw screen touch, and pinching records
 * which mode the current gesture is in. A second pointer switches the gesture to pinching, and
 * dropping back to one pointer returns to panning from that point.
 */
package app.tools;

import android.view.MotionEvent;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.view.SceneView;

public final class PanZoomTool extends BaseTool
{
    public float pinchStartDistance;
    public float startZoom;
    public float downX;
    public float downY;
    public boolean pinching = false;
    
    /**
     * Overridden to keep raw screen coordinates rather than pixel coordinates, because pan deltas
     * are measured in screen units.
     */
    @Override
    public final void updatePoint(MotionEvent event)
    {
        downX = event.getX();
        downY = event.getY();        
    }
    
    @Override
    public final void onMove(MotionEvent event)
    {
        if(pinching)
        {
            if(event.getPointerCount() > 1)
            {
                float distance = pointerDistance(event);
                // The zoom changes by the distance change divided by view.zoom. Fingers spreading
                // from 200 to 260 apart with view.zoom at 30 add 2 to startZoom.
                float diffZoom = distance - pinchStartDistance;
                diffZoom = diffZoom / view.zoom;
                if(view.setZoom(startZoom + diffZoom))
                {
                    // After an accepted zoom the baseline resets, so the next move adds only the
                    // further change.
                    pinchStartDistance = distance;
                    startZoom = view.getImage().scale;
                }
            }
            else
            {
                updatePoint(event);
                pinching = false;
            }
            setStatus(getString(R.string.zoom) + ": " + (int)(view.getImage().scale * 100.0F) + "%");
        }
        else if(event.getPointerCount() > 1)
        {
            pinching = true;
            view.lastTouchX = SceneView.toScreenX(SceneView.toPixelX((event.getX(0) + event.getX(1)) / 2.0F));
            view.lastTouchY = SceneView.toScreenY(SceneView.toPixelY((event.getY(0) + event.getY(1)) / 2.0F));
            startZoom = view.getImage().scale;
            pinchStartDistance = pointerDistance(event);
        }
        else
        {
            float difX = event.getX() - downX;
            float difY = event.getY() - downY;
            SceneView view = this.view;
            SceneView.offsetX = (int)(SceneView.offsetX + difX);
            SceneView.offsetY = (int)(SceneView.offsetY + difY);
            view.updateImageRect();
            // Resetting the down point makes each move add only its own delta to the offset.
            updatePoint(event);
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.offset));
            sb.append(": ");
            sb.append(SceneView.toPixelX(SceneView.offsetX * 2));
            sb.append(":");
            sb.append(SceneView.toPixelY(SceneView.offsetY * 2));
            setStatus(sb.toString());
        }
    }
    
    @Override
    public final boolean onRelease(MotionEvent event)
    {
        setStatus("");
        return super.onRelease(event);
    }
    
    public static float pointerDistance(MotionEvent event)
    {
        return (float)Math.sqrt(((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1))) + ((event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1))));
    }
}
