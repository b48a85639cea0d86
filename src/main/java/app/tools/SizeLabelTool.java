/*
 * Shows the inclusive size: x from 2 to 5 reads W: 4.
 */
package app.tools;

public class SizeLabelTool extends ShapeTool
{
    @Override
    public final void updateLabel()
    {
        setStatus("W: " + (Math.abs(startX - endX) + 1) + " H: " + (Math.abs(startY - endY) + 1));
    }
}
