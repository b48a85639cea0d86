/*
 * Keeps the single selected tool button and its index. select un-highlights the previous button
 * and redraws its icon for the old index, then highlights the new one; it also writes the index to
 * CloneTool.radius.
 */
package app.tools;

import android.view.View;
import android.widget.ImageButton;

public final class ToolSelector
{
    public ToolSelectionListener listener;
    public View selectedView;
    public int selectedIndex;
    
    public ToolSelector(int index)
    {
        // With no view recorded yet, the first select skips the un-highlight step.
        selectedView = null;
        selectedIndex = index;
    }
    
    public final void select(View view, int index)
    {
        CloneTool.radius = index;
        if(selectedView != null)
        {
            selectedView.setSelected(false);
            ImageButton button = (ImageButton)selectedView;
            button.setImageBitmap(((CloneTool)listener).createIcon(selectedIndex));
        }
        selectedIndex = index;
        selectedView = view;
        view.setSelected(true);
        ((ImageButton)view).setImageBitmap(((CloneTool)listener).createIcon(index));
    }
    
    public interface ToolSelectionListener
    {
    }
}
