/*
 * Builds its whole vertical layout in the constructor and shows the dialog before returning, so
 * creating the object is what opens it. Every slider change, whether from the user or from code,
 * recolours the preview with getColor, which rebuilds the ARGB value from the four slider
 * positions. The callback runs only through the OK button.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.view.ColorSlotView;

/**
 * Shows at once a colour preview and four 0-255 sliders for alpha, red, green and blue, seeded
 * with the given colour. OK hands the colour on to the callback; Cancel only closes.
 */
public final class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {
    public final ColorPickerCallback callback;
    public final ColorSlotView preview;
    /**
     * Alpha, red, green and blue, in that order.
     */
    public final SeekBar[] sliders = new SeekBar[4];
    public final AlertDialog dialog;

    public interface ColorPickerCallback {
        void onColorPicked(int color);
    }

    public ColorPickerDialog(Context context, int color, ColorPickerCallback callback) {
        this.callback = callback;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        this.preview = new ColorSlotView(context);
        this.preview.setMinimumHeight(80);
        this.preview.setColor(color);
        // -1 makes the preview as wide as the layout; 80 is its fixed height.
        layout.addView(this.preview, new LinearLayout.LayoutParams(-1, 80));
        int[] channels = {Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 4; i++) {
            SeekBar slider = new SeekBar(context);
            slider.setMax(255);
            slider.setProgress(channels[i]);
            // The listener is set after setProgress, so seeding never calls getColor while the
            // later sliders are still null.
            slider.setOnSeekBarChangeListener(this);
            this.sliders[i] = slider;
            // Full width, with -2 letting each slider take its own natural height.
            layout.addView(slider, new LinearLayout.LayoutParams(-1, -2));
        }
        // Cancel has no listener, so it only closes the dialog and the callback is never told.
        this.dialog = new AlertDialog.Builder(context).setView(layout).setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).create();
        this.dialog.show();
    }

    public final int getColor() {
        // The order matches the sliders array; for example, progress 128, 16, 32, 48 gives
        // 0x80102030.
        return Color.argb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress(), sliders[3].getProgress());
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setColor(getColor());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        callback.onColorPicked(getColor());
    }
}
