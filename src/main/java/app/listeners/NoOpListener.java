/*
 * Dialog button handler that does nothing; it lets the settings dialog have a positive button
 * whose real click handling is attached after the dialog is shown.
 */
package app.listeners;

import android.content.DialogInterface;

import ru.quavilio.pixelarteditor.activity.SettingsActivity;

public final class NoOpListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final int default_INDEX = SettingsActivity.DEFAULT_INDEX;
    }
}
