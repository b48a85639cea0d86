/*
 * Ordered list of button factories that a tool can return from createButtons.
 */
package app.tools;

import java.util.ArrayList;

public final class ToolButtonList extends ArrayList<ToolButtonFactory>
{
    public ToolButtonList()
    {
    }
}
