/*
 * Starts FileManagerActivity and SaveFileManagerActivity with the dir and filter extras the editor
 * sends, then checks what they list and what they return. The open picker lists a parent row, then
 * folders, then files whose names match the regex filter, each row showing a name and a size.
 * Tapping a folder moves the static currentDir; tapping a file finishes with its path. The save
 * picker proposes the first free imageN name and asks before overwriting. Because currentDir is
 * static, resetDirs clears both after each test.
 */
package ru.quavilio.pixelarteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.pixelart.core.FileItem;
import ru.quavilio.pixelarteditor.activity.FileManagerActivity;
import ru.quavilio.pixelarteditor.activity.SaveFileManagerActivity;

/** The open and save pickers, started with the intents the editor sends. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @org.junit.After
    public void resetDirs() {
        FileManagerActivity.currentDir = "";
        SaveFileManagerActivity.currentDir = "";
    }

    private File file(String name, int size) throws Exception {
        File file = new File(temp.getRoot(), name);
        file.getParentFile().mkdirs();
        // Writes size zero bytes after creating parent folders, so nested names such as
        // pics/deep/d.png produce folders for the picker to list.
        java.nio.file.Files.write(file.toPath(), new byte[size]);
        return file;
    }

    private Intent start(String filter) {
        // The dir ends with a slash, the form currentDir takes in the assertions below.
        return new Intent().putExtra("dir", temp.getRoot().getPath() + "/").putExtra("filter", filter);
    }

    private static String row(ListView list, int i) {
        // Builds the row view fresh from the adapter and joins the name and size texts with a
        // space, so a folder with no size reads as "pics ".
        View view = list.getAdapter().getView(i, null, list);
        return ((TextView) view.findViewById(R.id.fmName)).getText() + " " + ((TextView) view.findViewById(R.id.fmSize)).getText();
    }

    @Test
    public void openPickerListsFoldersThenMatchingFilesAndReturnsTheTappedOne() throws Exception {
        file("b.png", 10);
        file("a.jpg", 2048);
        file("notes.txt", 5);
        // 3 * 1048576 bytes is shown as 3Mb once the picker is inside zz.
        file("zz/c.png", 3 * 1048576);
        file("pics/deep/d.png", 1);
        FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class, start("(.*)\\.png|(.*)\\.jpg")).setup().get();
        ListView list = picker.findViewById(R.id.fileList);
        // Five rows: "..", the folders pics and zz, then a.jpg and b.png. notes.txt fails the
        // filter, and pics is listed even though its png lies one folder deeper.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(".. ", row(list, 0));
        assertEquals("pics ", row(list, 1));
        assertEquals("zz ", row(list, 2));
        // 2048 bytes shows as 2Kb and 10 bytes as 10b, so the unit changes in steps of 1024.
        assertEquals("a.jpg 2Kb", row(list, 3));
        assertEquals("b.png 10b", row(list, 4));

        // Position 2 is zz; tapping it moves into the folder and leaves the activity running.
        list.performItemClick(null, 2, 0);
        assertEquals(temp.getRoot().getPath() + "/zz/", FileManagerActivity.currentDir);
        // Inside zz, the row after ".." is c.png.
        assertEquals("c.png 3Mb", row(list, 1));
        // Row 0, "..", goes back up to the starting folder.
        list.performItemClick(null, 0, 0);
        assertEquals(temp.getRoot().getPath() + "/", FileManagerActivity.currentDir);
        assertFalse(picker.isFinishing());

        // Position 4 is b.png; tapping a file ends the picker with RESULT_OK and the file's full
        // path in the "file" extra.
        list.performItemClick(null, 4, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(temp.getRoot().getPath() + "/b.png", shadowOf(picker).getResultIntent().getStringExtra("file"));
    }

    @Test
    public void openPickerShowsAToastForAnUnreadableFolderAndClosesAtItsRoot() {
        // There is no filter extra, and the folder doesn't exist.
        Intent intent = new Intent().putExtra("dir", temp.getRoot().getPath() + "/missing/");
        FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
        // The toast text is matched exactly as the picker spells it.
        assertEquals("Can't acces to this folder!", ShadowToast.getTextOfLatestToast());
        // Only the ".." row is left.
        assertEquals(1, ((ListView) picker.findViewById(R.id.fileList)).getAdapter().getCount());
        // Back at the starting folder closes the picker without setting a result intent.
        picker.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void savePickerProposesAFreeNameAndAsksBeforeOverwriting() throws Exception {
        file("image1.png", 1);
        file("image2.png", 1);
        SaveFileManagerActivity picker = Robolectric.buildActivity(SaveFileManagerActivity.class, start("(.*)\\.png")).setup().get();
        EditText name = picker.findViewById(R.id.imageFileName);
        // image1 and image2 exist, so the first free numbered name is image3.
        assertEquals("image3", name.getText().toString());

        name.setText("image1");
        picker.findViewById(R.id.btnSaveImage).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Declining the overwrite only closes the dialog; the picker stays open for another name.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        EditorTestBase.idle();
        assertFalse(ask.isShowing());
        assertFalse(picker.isFinishing());

        // Saving image1 again and accepting the dialog returns the existing file's path.
        picker.findViewById(R.id.btnSaveImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorTestBase.idle();
        assertTrue(picker.isFinishing());
        assertEquals(temp.getRoot().getPath() + "/image1.png", shadowOf(picker).getResultIntent().getStringExtra("file"));
    }

    @Test
    public void savePickerReturnsANewName() {
        // The temporary folder is empty here, so any name is new and no dialog appears.
        SaveFileManagerActivity picker = Robolectric.buildActivity(SaveFileManagerActivity.class, start("(.*)\\.png")).setup().get();
        ((EditText) picker.findViewById(R.id.imageFileName)).setText("art");
        picker.findViewById(R.id.btnSaveImage).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // .png is appended to the typed name.
        assertEquals(temp.getRoot().getPath() + "/art.png", shadowOf(picker).getResultIntent().getStringExtra("file"));
    }
}
