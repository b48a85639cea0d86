/*
 * Handles the confirm click in the new-canvas dialog by reading the fill choice and the size from
 * the dialog's fields. When the size is valid it clears the undo history, replaces the scene's
 * shared image with a fresh layer, recenters and redraws; otherwise it leaves the dialog open and
 * shows an error text on the scene.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity;
import ru.quavilio.pixelarteditor.view.SceneView;

import app.pixelart.core.Layer;
import app.pixelart.core.UndoHistory;

public final class NewCanvasClickListener implements View.OnClickListener {
    public final PixelArtEditorActivity activity;
    public final Dialog dialog;

    public NewCanvasClickListener(final PixelArtEditorActivity pixelArtEditorActivity, final Dialog dialog) {
        this.activity = pixelArtEditorActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        final int default_PALETTE_INDEX = PixelArtEditorActivity.DEFAULT_PALETTE_INDEX;
        final PixelArtEditorActivity activity = this.activity;
        final Dialog dialog = this.dialog;
        // -1 is opaque white, 0 is transparent
        int fillColor = 0;
        if (((RadioGroup)dialog.findViewById(R.id.radioGroupFill)).getCheckedRadioButtonId() == R.id.radioFillWhite) {
            fillColor = -1;
        }
        int width = 0;
        int height = 0;
        // An empty or non-numeric field leaves that dimension at 0, which the range check below
        // rejects; if only the height fails, the parsed width is still thrown away by that check.
        try {
            width = Integer.parseInt(((EditText)dialog.findViewById(R.id.newWidth)).getText().toString());
            height = Integer.parseInt(((EditText)dialog.findViewById(R.id.newHeight)).getText().toString());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Both sides must be 1 to 1023, so for example 1024 x 64 fails and falls through to the
        // error text.
        if (width > 0 && width < 1024 && height > 0 && height < 1024) {
            final SceneView scene = activity.scene;
            final UndoHistory undoStack = scene.undoStack;
            // Undo history is reset to empty (no states, index -1) before the image is replaced.
            undoStack.states.clear();
            undoStack.index = -1;
            SceneView.image = new Layer(width, height, fillColor);
            scene.centerImage();
            scene.invalidate();
            dialog.dismiss();
            return;
        }
        activity.scene.setText(activity.getString(R.string.support_sizes));
    }
}
