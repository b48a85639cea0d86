/*
 * Builds the toolbar button for one tool index under a shared ToolSelector. The button shows the
 * selector listener's icon and its selected state, and each click is routed to the selector's
 * select with this index.
 */
package app.tools;

import android.view.View;
import android.widget.ImageButton;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity;

public final class ToolButtonItem extends ToolButtonFactory
{
    public final ToolSelector selector;
    public final int toolIndex;
    
    public ToolButtonItem(int toolIndex, ToolSelector selector)
    {
        this.toolIndex = toolIndex;
        this.selector = selector;
    }
    
    @Override
    public final ImageButton createButton(PixelArtEditorActivity model)
    {
        ImageButton button = new ImageButton(model);
        ToolSelector selector = this.selector;
        // The selector's listener must be a CloneTool, or this cast throws.
        button.setImageBitmap(((CloneTool)selector.listener).createIcon(toolIndex));
        button.setSelected(selector.selectedIndex == toolIndex);
        button.setBackgroundResource(R.drawable.tool_btn_selector);
        button.setOnClickListener(new ToolButtonClickListener());
        // Selecting at creation records this new button as selectedView, so a later selection
        // un-highlights and re-icons this button instead of an earlier one.
        if(selector.selectedIndex == toolIndex)
        {
            selector.select(button, toolIndex);
        }
        return button;
    }
    
    public final class ToolButtonClickListener implements View.OnClickListener
    {
        @Override
        public final void onClick(View view)
        {
            selector.select(view, toolIndex);
        }
    }
}
