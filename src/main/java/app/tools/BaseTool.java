/*
 * Base class for touch-driven editing tools bound to a SceneView. Subclasses override onPress,
 * onMove and onRelease for touch input, and draw for preview output. Touch positions are converted
 * to image pixel coordinates and kept in startX and startY. pushUndo records the shared image
 * bitmap in the view's undo history, and onRelease swaps in a queued overlay tool when one is
 * waiting.
 */
package app.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

import app.pixelart.core.UndoHistory;
import ru.quavilio.pixelarteditor.view.SceneView;

public abstract class BaseTool
{
    public SceneView view;
    public int startX;
    public int startY;
    public int color;
    
    /**
     * The index argument is passed straight to setColor and used as the colour value.
     */
    public void attach(SceneView view, int index)
    {
        this.view = view;
        setColor(index);
    }
    
    public final void pushUndo()
    {
        SceneView view = this.view;
        Bitmap bitmap = SceneView.image.bitmap;
        UndoHistory history;
        ArrayList<Bitmap> bitmaps;
        // drop redo entries past the current position
        for(history = view.undoStack;
            history.index < (bitmaps = history.states).size() - 1;) {
            bitmaps.remove(bitmaps.size() - 1); }
        
        Bitmap clone = Bitmap.createBitmap(bitmap);
        bitmaps.add(clone);
        history.index++;
        // History is capped at ten entries: at index 9 of ten, adding one gives index 10 of
        // eleven, and dropping the oldest restores index 9 of ten.
        if(bitmaps.size() > 10)
        {
            bitmaps.remove(0);
            history.index--;
        }
    }
    
    public void updatePoint(MotionEvent event)
    {
        startX = SceneView.toPixelX(event.getX());
        startY = SceneView.toPixelY(event.getY());
    }
    
    public void onPress(MotionEvent event)
    {
        updatePoint(event);
    }
    
    public void onMove(MotionEvent event) { }
    
    public boolean onRelease(MotionEvent event)
    {
        SceneView sceneView = view;
        ArrayList<BaseTool> overlays = sceneView.overlays;
        boolean empty = overlays.isEmpty();
        boolean ret = !empty;
        // When overlays are queued, the last one is removed from the queue, takes the current
        // tool's place in the tools list and becomes currentTool. The result is true only when no
        // overlay was queued.
        if(!empty)
        {
            BaseTool previous = sceneView.currentTool;
            sceneView.currentTool = null;
            ArrayList<BaseTool> tools = sceneView.tools;
            tools.remove(previous);
            tools.add(sceneView.currentTool = overlays.remove(overlays.size() - 1));
        }
        return !ret;
    }
    
    public void draw(Canvas canvas) { }
    
    public final String getString(int id)
    {
        return view.getContext().getString(id);
    }
    
    public ToolButtonList createButtons()
    {
        return null;
    }
    
    public void setColor(int color)
    {
        this.color = color;
    }
    
    public final void setStatus(String status)
    {
        view.setText(status);
    }
}
