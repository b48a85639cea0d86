/*
 * Dialog button handler that only closes its dialog; the settings dialogs use it as their cancel
 * button.
 */
package app.listeners;

import android.content.DialogInterface;

import ru.quavilio.pixelarteditor.activity.SettingsActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final int default_INDEX = SettingsActivity.DEFAULT_INDEX;
        dialogInterface.dismiss();
    }
}
