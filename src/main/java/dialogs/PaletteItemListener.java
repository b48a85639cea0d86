/*
 * Connects the palette grid to the code that chose the palette, holding both the callback and the
 * dialog it must close.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped palette's position on and closes the palette manager.
 */
public final class PaletteItemListener implements AdapterView.OnItemClickListener {
    public final PaletteCallback callback;
    public final Dialog dialog;

    public PaletteItemListener(PaletteCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The callback runs before dismiss, so it still sees the dialog open.
        callback.onPaletteSelected(position);
        dialog.dismiss();
    }
}
