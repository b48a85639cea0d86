/*
 * Samples the colour continuously. The press records the point through updatePoint, and the press
 * and every move ask the view to pick the colour under the finger, so the last position before
 * release decides the colour.
 */
package app.tools;

import android.view.MotionEvent;

/**
 * Picks the colour under the finger on the press and on every move.
 */
public final class PickerTool extends BaseTool
{
    @Override
    public final void onPress(MotionEvent event)
    {
        updatePoint(event);
        view.pickColorAt(event.getX(), event.getY());
    }
    @Override
    public final void onMove(MotionEvent event)
    {
        view.pickColorAt(event.getX(), event.getY());
    }
}
