/*
 * Opens an input dialog for the settings button that was clicked. The clicked view's id chooses
 * the title, prompt, input type, preference key and default value, and any unrecognised id is
 * treated as zoom sensitivity. The field is prefilled with the stored value. After the dialog is
 * shown, the OK button's click handler is replaced by a SettingsConfirmListener that validates and
 * saves the input, so invalid input does not close the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.activity.SettingsActivity;

import app.pixelart.core.Settings;

public final class SettingsItemClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsItemClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final int default_INDEX = SettingsActivity.DEFAULT_INDEX;
        final SettingsActivity activity = this.activity;
        final int id = view.getId();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title;
        if (id == R.id.btn_zoom) {
            title = activity.getString(R.string.editor_zoom_sens);
        }
        else if (id == R.id.btn_grid_color) {
            title = activity.getString(R.string.editor_grid_color);
        }
        else if (id == R.id.btn_move_grip_size) {
            title = activity.getString(R.string.editor_move_grip);
        }
        else if (id == R.id.btn_height_slot) {
            title = activity.getString(R.string.palette_height);
        }
        else {
            title = activity.getString(R.string.editor_zoom_sens);
        }
        builder.setTitle(title);
        // The main layout is passed as parent only for layout parameters; false keeps the view
        // unattached so the dialog can own it.
        final View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_layout, (ViewGroup)activity.findViewById(R.id.main_layout), false);
        builder.setView(inflate);
        final TextView textView = (TextView)inflate.findViewById(R.id.text_view);
        String prompt;
        if (id == R.id.btn_zoom) {
            prompt = activity.getString(R.string.editor_zoom_sens_prompt);
        }
        else if (id == R.id.btn_grid_color) {
            prompt = activity.getString(R.string.editor_grid_color_prompt);
        }
        else if (id == R.id.btn_move_grip_size) {
            prompt = activity.getString(R.string.editor_move_grip_prompt);
        }
        else if (id == R.id.btn_height_slot) {
            prompt = activity.getString(R.string.palette_height_prompt);
        }
        else {
            prompt = activity.getString(R.string.editor_zoom_sens_prompt);
        }
        textView.setText(prompt);
        // The prompt also serves as the hint and, later, as the error message shown by the confirm
        // listener.
        final EditText input = (EditText)inflate.findViewById(R.id.edit_text);
        // 1 = text input for the color, 2 = number input otherwise
        int inputType;
        if (id != R.id.btn_zoom && id == R.id.btn_grid_color) {
            inputType = 1;
        }
        else {
            inputType = 2;
        }
        input.setInputType(inputType);
        input.setHint(prompt);
        String key;
        if (id == R.id.btn_zoom) {
            key = "ZOOM_SENS";
        }
        else if (id == R.id.btn_grid_color) {
            key = "GRID_COLOR";
        }
        else if (id == R.id.btn_move_grip_size) {
            key = "MOVE_GRIP";
        }
        else if (id == R.id.btn_height_slot) {
            key = "HEIGHT_SLOT";
        }
        else {
            key = "ZOOM_SENS";
        }
        // The grid color is prefilled as text, falling back to "#888888" when nothing is stored.
        if (key.equals("GRID_COLOR")) {
            input.setText(Settings.instance.preferences.getString(key, "#888888"));
        }
        else {
            // Defaults are zoom 3, move grip 50 and palette height 80, each inside the range
            // SettingsConfirmListener accepts for that item (1 to 10, 1 to 100, 20 to 100).
            int fallback = 3;
            int defaultValue;
            if (id == R.id.btn_zoom) {
                defaultValue = 3;
            }
            else if (id == R.id.btn_move_grip_size) {
                defaultValue = 50;
            }
            else if (id == R.id.btn_height_slot) {
                defaultValue = 80;
            }
            else {
                defaultValue = fallback;
            }
            final int value = Settings.instance.getInt(key, defaultValue);
            final Locale locale = Locale.getDefault();
            final String pattern = "%d";
            final int number = value;
            // The stored integer is shown as decimal text formatted with the device's default
            // locale.
            input.setText(String.format(locale, pattern, new Object[] { number }));
        }
        builder.setNegativeButton(R.string.cancel, new DismissListener());
        // The positive button is registered here only so that the dialog creates it; a handler set
        // through the builder would close the dialog on every click.
        builder.setPositiveButton(R.string.ok, new NoOpListener());
        final AlertDialog dialog = builder.create();
        dialog.show();
        // getButton(-1) returns the positive button, which exists only once show has run. Setting
        // the view's click listener directly replaces the builder's handler, so the dialog stays
        // open until SettingsConfirmListener dismisses it.
        dialog.getButton(-1).setOnClickListener(new SettingsConfirmListener(activity, input, key, dialog, id, prompt));
    }
}
