/*
 * Drives the settings screen the way a user would: the editor's settings tool starts
 * SettingsActivity for a result, and each test builds that activity from the started intent,
 * clicks rows, types into the one-field dialog and presses OK. An accepted value closes the dialog
 * and lands in Settings.instance.preferences. A refused one leaves the dialog open and shows the
 * row's prompt as a toast. The last test hands a cancelled result back to the editor and checks
 * that the scene, the palette slots and the back key follow the stored values.
 */
package ru.quavilio.pixelarteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.pixelart.core.Settings;
import ru.quavilio.pixelarteditor.activity.SettingsActivity;
import ru.quavilio.pixelarteditor.view.ColorSlotView;
import ru.quavilio.pixelarteditor.view.SceneView;

/** The settings screen, its checks, and the editor applying what it stored. */
public class SettingsTest extends EditorTestBase {
    /**
     * Each test sets this from openSettings before calling enter or refused, and both helpers find
     * their rows and strings through it.
     */
    private SettingsActivity settings;

    private SettingsActivity openSettings() {
        pickTool("tools", "settings");
        // Robolectric records the activity the editor started for a result, and the test requires
        // the editor to use request code 103 for the settings screen.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(103, started.requestCode);
        // Building from the recorded intent gives the screen whatever extras the editor put on it,
        // and setup takes it through create, start and resume.
        return Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
    }

    /** Opens a row's dialog, checks what it was filled with, types the value and presses OK. */
    private AlertDialog enter(int row, String shown, String typed) {
        settings.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.edit_text);
        assertEquals(shown, input.getText().toString());
        input.setText(typed);
        // OK does not close the dialog for a refused value, so the returned dialog's isShowing
        // tells the caller whether the value was taken.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private void refused(int row, String shown, String typed, int toast) {
        // The toast is cleared first so a toast left by an earlier call cannot pass the check;
        // typed is the assertion message, which names the input that failed.
        ShadowToast.reset();
        assertTrue(typed, enter(row, shown, typed).isShowing());
        assertEquals(typed, settings.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsScreenStoresTheUndoSwitchAndTheEditedValues() {
        settings = openSettings();
        Switch undo = settings.findViewById(R.id.switch_undo);
        // Undo on back starts switched on.
        assertTrue(undo.isChecked());
        settings.findViewById(R.id.btn_undo).performClick();
        assertFalse(undo.isChecked());
        SharedPreferences prefs = Settings.instance.preferences;
        // The default true makes this fail if the key was never written, so it proves a stored
        // false; the 0 and null defaults below do the same for the other keys.
        assertFalse(prefs.getBoolean("UNDO_BACK", true));

        assertFalse(enter(R.id.btn_zoom, "3", "7").isShowing());
        assertFalse(enter(R.id.btn_move_grip_size, "50", "20").isShowing());
        assertFalse(enter(R.id.btn_grid_color, "#888888", "#123456").isShowing());
        assertFalse(enter(R.id.btn_height_slot, "80", "40").isShowing());
        assertEquals(7, prefs.getInt("ZOOM_SENS", 0));
        assertEquals(20, prefs.getInt("MOVE_GRIP", 0));
        assertEquals("#123456", prefs.getString("GRID_COLOR", null));
        assertEquals(40, prefs.getInt("HEIGHT_SLOT", 0));
        // Reopening the zoom row shows 7, so a dialog is filled from the stored value, not from a
        // fixed default.
        enter(R.id.btn_zoom, "7", "7");
    }

    @Test
    public void emptyOrOutOfRangeValuesKeepTheDialogOpen() {
        settings = openSettings();
        // Empty text, 0 and 11 are outside what zoom accepts (7 was accepted in the other test).
        // 99999999999 does not fit an int, so a parse overflow must also be refused rather than
        // throw.
        refused(R.id.btn_zoom, "3", "", R.string.editor_zoom_sens_prompt);
        refused(R.id.btn_zoom, "3", "0", R.string.editor_zoom_sens_prompt);
        refused(R.id.btn_zoom, "3", "11", R.string.editor_zoom_sens_prompt);
        refused(R.id.btn_zoom, "3", "99999999999", R.string.editor_zoom_sens_prompt);
        // The grip row refuses 101 but takes 1 below, so its range reaches down to 1 and stops
        // short of 101.
        refused(R.id.btn_move_grip_size, "50", "101", R.string.editor_move_grip_prompt);
        // 19 and 101 lie just outside the height row's range, and 100 is accepted below, so the
        // top bound is inclusive.
        refused(R.id.btn_height_slot, "80", "19", R.string.palette_height_prompt);
        refused(R.id.btn_height_slot, "80", "101", R.string.palette_height_prompt);
        // A colour that is too short is refused in the same way as a number out of range.
        refused(R.id.btn_grid_color, "#888888", "#12", R.string.editor_grid_color_prompt);
        assertFalse(enter(R.id.btn_move_grip_size, "50", "1").isShowing());
        assertFalse(enter(R.id.btn_height_slot, "80", "100").isShowing());
        // The value is read through Settings.getInt rather than the raw preferences, so the check
        // covers that accessor too.
        assertEquals(1, Settings.instance.getInt("MOVE_GRIP", 0));
    }

    @Test
    public void editorAppliesTheStoredSettingsOnReturn() {
        settings = openSettings();
        settings.findViewById(R.id.btn_undo).performClick();
        enter(R.id.btn_zoom, "3", "5");
        enter(R.id.btn_move_grip_size, "50", "20");
        enter(R.id.btn_grid_color, "#888888", "#123456");
        enter(R.id.btn_height_slot, "80", "40");
        settings.finish();
        // The result is cancelled and carries no data, so the editor has to read the settings back
        // from storage. Robolectric matches this intent to the pending request, which is why it
        // names SettingsActivity.
        shadowOf(editor).receiveResult(new android.content.Intent(editor, SettingsActivity.class), Activity.RESULT_CANCELED, null);

        // The stored "#123456" comes back as an opaque colour with alpha 0xFF.
        assertEquals(0xFF123456, scene.gridPaint.getColor());
        assertEquals(20, scene.viewportController.cornerSize);
        assertEquals(15f, scene.zoom, 0f);
        assertEquals(40, editor.primarySlot.getMinimumHeight());
        // Child 1 of the palette row is checked along with the primary slot, so the palette slots
        // get the new height as well.
        assertEquals(40, ((ColorSlotView) editor.paletteContainer.getChildAt(1)).getMinimumHeight());

        back();
        pickTool("edit", "pencil");
        stroke(5, 5);
        // Undo on back was switched off at the top of this test, so the back key must leave the
        // pencil's black pixel in place.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0xFF000000, SceneView.image.bitmap.getPixel(5, 5));
    }
}
