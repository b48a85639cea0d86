/*
 * Turns a tap on a settings row into an immediate change: the action number given at construction
 * decides what happens, and the SettingsActivity supplies the switch to flip and mirror into the
 * shared preferences.
 */
package actions;

import android.view.View;

import app.pixelart.core.Settings;
import ru.quavilio.pixelarteditor.activity.SettingsActivity;

/**
 * Click handler for a settings row that needs no dialog. Action 1 flips the Back-key undo switch
 * and stores it as UNDO_BACK.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public ActionClickListener(int action, SettingsActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any other action number makes the tap do nothing.
        if (action == 1) {
            // The switch and the stored preference get the same new value, so they stay in step;
            // apply() saves it without blocking the click.
            boolean undoBack = !activity.undoSwitch.isChecked();
            activity.undoSwitch.setChecked(undoBack);
            Settings.instance.preferences.edit().putBoolean("UNDO_BACK", undoBack).apply();
        }
    }
}
