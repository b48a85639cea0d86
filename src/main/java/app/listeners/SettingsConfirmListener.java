/*
 * Validates the value typed into a settings dialog when its OK button is pressed. Accepted input
 * is written to the shared preferences under the given key and the dialog is dismissed; rejected
 * input shows a toast and keeps the dialog open. The grid color is stored as the raw string once
 * Color.parseColor accepts it, and every other key is stored as an integer within a range chosen
 * by the item.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.activity.SettingsActivity;

import app.pixelart.core.Settings;

public final class SettingsConfirmListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final AlertDialog dialog;
    /**
     * Message shown for empty, non-numeric or out-of-range input.
     */
    public final String errorMessage;
    public final EditText input;
    /**
     * View id of the settings button that opened the dialog; it selects the allowed range.
     */
    public final int itemId;
    public final String key;

    public SettingsConfirmListener(final SettingsActivity activity, final EditText input, final String key, final AlertDialog dialog, final int itemId, final String errorMessage) {
        this.activity = activity;
        this.input = input;
        this.key = key;
        this.dialog = dialog;
        this.itemId = itemId;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void onClick(final View view) {
        final int default_INDEX = SettingsActivity.DEFAULT_INDEX;
        final SettingsActivity activity = this.activity;
        final boolean empty = TextUtils.isEmpty(this.input.getText().toString());
        final String errorMessage = this.errorMessage;
        if (!empty) {
            final String key = this.key;
            if (key.equals("GRID_COLOR")) {
                final String string = this.input.getText().toString();
                try {
                    // Called only to validate the text: "#888888" passes, while an unknown name
                    // such as "abc" throws and keeps the dialog open.
                    Color.parseColor(string);
                    Settings.instance.preferences.edit().putString(key, string).apply();
                    this.dialog.dismiss();
                }
                catch (final IllegalArgumentException ex) {
                    ex.printStackTrace();
                    // Toast duration 1 is Toast.LENGTH_LONG; this branch shows the grid color
                    // prompt rather than errorMessage.
                    Toast.makeText(activity, R.string.editor_grid_color_prompt, 1).show();
                }
            }
            else {
                final int value;
                try {
                    value = Integer.parseInt(this.input.getText().toString());
                }
                catch (final NumberFormatException ex) {
                    Toast.makeText(activity, errorMessage, 1).show();
                    return;
                }
                final int itemId = this.itemId;
                // Allowed range depends on the edited setting
                int max;
                if (itemId == R.id.btn_zoom) {
                    max = 10;
                }
                else if (itemId == R.id.btn_move_grip_size || itemId == R.id.btn_height_slot) {
                    max = 100;
                }
                else {
                    max = 3;
                }
                if (value <= max) {
                    // The minimum is 20 only for the palette height item and 1 for every other
                    // item, so for example 15 is rejected for height but accepted for move grip.
                    int min;
                    if (itemId != R.id.btn_zoom && itemId != R.id.btn_move_grip_size && itemId == R.id.btn_height_slot) {
                        min = 20;
                    }
                    else {
                        min = 1;
                    }
                    if (value >= min) {
                        Settings.instance.preferences.edit().putInt(key, value).apply();
                        this.dialog.dismiss();
                        return;
                    }
                }
                Toast.makeText(activity, errorMessage, 1).show();
            }
        }
        else {
            Toast.makeText(activity, errorMessage, 1).show();
        }
    }
}
