/*
 * Abstract maker of one toolbar ImageButton for the editor activity.
 */
package app.tools;

import android.widget.ImageButton;

import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity;

public abstract class ToolButtonFactory
{
    public abstract ImageButton createButton(PixelArtEditorActivity model);
}
