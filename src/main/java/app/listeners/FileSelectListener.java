/*
 * Dialog button handler that returns a chosen file name to whatever started the file manager
 * activity, then closes that activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import ru.quavilio.pixelarteditor.activity.SaveFileManagerActivity;

public final class FileSelectListener implements DialogInterface.OnClickListener {
    public final SaveFileManagerActivity activity;
    public final String fileName;

    public FileSelectListener(final SaveFileManagerActivity activity, final String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final String current_DIR = SaveFileManagerActivity.currentDir;
        final SaveFileManagerActivity activity = this.activity;
        final Intent intent = new Intent();
        intent.putExtra("file", this.fileName);
        // -1 is Activity.RESULT_OK; the caller reads the name from the "file" extra of this
        // intent.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
