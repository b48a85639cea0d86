/*
 * Drives the editor's file actions end to end: the new-canvas dialog with its size checks, saving
 * through the media store and through the save picker, opening through the system document picker
 * and through the file picker, and the permission callbacks that start those pickers. writeImage
 * puts images in a per-test temporary folder, filled blue with one red pixel at (0, 0), so a load
 * can be checked by size and corner colour. Picker results come back through receiveResult with
 * the path in the "file" extra, as result builds it.
 */
package ru.quavilio.pixelarteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import ru.quavilio.pixelarteditor.activity.FileManagerActivity;
import ru.quavilio.pixelarteditor.activity.SaveFileManagerActivity;
import ru.quavilio.pixelarteditor.view.SceneView;

/** New canvas, save, open and the permission results, from the editor. */
public class FilesTest extends EditorTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File writeImage(String name, int width, int height, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF0000FF);
        bitmap.setPixel(0, 0, 0xFFFF0000);
        File file = temp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG loss small; PNG is lossless and ignores the quality value.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private Intent result(String path) {
        return new Intent().putExtra("file", path);
    }

    @Test
    public void newCanvasReplacesTheImageOrRefusesABadSize() {
        // A pencil dot first gives the undo stack an entry, which the new canvas must then clear.
        pickTool("edit", "pencil");
        stroke(1, 1);
        back();
        pickTool("file", "new");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText width = dialog.findViewById(R.id.newWidth), height = dialog.findViewById(R.id.newHeight);
        // Each pair is refused for a different reason: empty width, zero width, a height of 1024,
        // and non-numeric text. Since 1023 is accepted below, 1024 is the first height refused.
        String[][] bad = {{"", "10"}, {"0", "10"}, {"10", "1024"}, {"abc", "10"}};
        for (String[] size : bad) {
            width.setText(size[0]);
            height.setText(size[1]);
            dialog.findViewById(R.id.btnOK).performClick();
            // A refused size leaves the dialog open and shows the supported-sizes text as the
            // overlay.
            assertTrue(dialog.isShowing());
            assertEquals(editor.getString(R.string.support_sizes), SceneView.overlayText);
        }

        width.setText("30");
        height.setText("1023");
        ((RadioGroup) dialog.findViewById(R.id.radioGroupFill)).check(R.id.radioFillTransparent);
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(30, SceneView.image.width);
        assertEquals(1023, SceneView.image.height);
        assertEquals(0, pixel(0, 0));
        // A new canvas empties the undo history and puts its index back to -1.
        assertEquals(-1, scene.undoStack.index);
        assertTrue(scene.undoStack.states.isEmpty());
        // Half the scene width minus 15 (half of 30) centres the new image at one screen pixel per
        // image pixel; for example, a 320-wide scene would give 145.
        assertEquals(scene.getWidth() / 2 - 15, SceneView.offsetX);
    }

    @Test
    public void saveStoresAPngInTheGallery() {
        // A red pixel at (3, 4) on the white image lets the decoded PNG be matched against what
        // was drawn.
        SceneView.image.bitmap.setPixel(3, 4, 0xFFFF0000);
        ShadowContentResolver resolver = shadowOf(editor.getContentResolver());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // the resolver numbers its inserts from 1
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), png);

        pickTool("file", "save");
        // pickTool idles after the click, so the overlay message is already set by now.
        assertEquals("File saved", SceneView.overlayText);
        android.content.ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        // The insert asks for the Pictures/Pixel Art/ relative path and a display name of art_,
        // then eight digits, an underscore, six digits and .png.
        assertEquals("Pictures/Pixel Art/", values.getAsString("relative_path"));
        assertTrue(values.getAsString("_display_name").matches("art_\\d{8}_\\d{6}\\.png"));
        // Decoding the captured stream shows that real PNG bytes were written at the full
        // 100-pixel width.
        Bitmap saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        assertEquals(100, saved.getWidth());
        assertEquals(0xFFFF0000, saved.getPixel(3, 4));

        // a write that fails leaves no entry behind
        Uri second = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2");
        // Every write throws, as it would on a full disk, so the save takes its failure branch.
        resolver.registerOutputStream(second, new java.io.OutputStream() {
            @Override
            public void write(int b) throws java.io.IOException {
                throw new java.io.IOException("No space left on device");
            }
        });
        clickTool("save");
        assertEquals("Error saving file", SceneView.overlayText);
        // The delete targets the URI that the failing stream was registered for, not the one saved
        // earlier.
        assertEquals(second, resolver.getDeleteStatements().get(0).getUri());
    }

    @Test
    public void saveToAPickedPathWritesThePng() throws Exception {
        // A grant result of 0 is PERMISSION_GRANTED; with request code 101, the editor starts the
        // save picker with request code 104.
        editor.onRequestPermissionsResult(101, new String[]{"w"}, new int[]{0});
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SaveFileManagerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(104, started.requestCode);

        File target = new File(temp.getRoot(), "out.png");
        // Returning a path from the picker makes the editor write the current image there as a
        // PNG. The untouched white image is then checked at its centre.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result(target.getPath()));
        Bitmap saved = BitmapFactory.decodeFile(target.getPath());
        assertEquals(100, saved.getWidth());
        assertEquals(0xFFFFFFFF, saved.getPixel(50, 50));
    }

    @Test
    public void openLoadsThePickedImageTurnedByItsExifOrientation() throws Exception {
        // A 40x20 JPEG tagged with EXIF orientation 6, a quarter turn clockwise, so loading must
        // swap width and height.
        File jpeg = writeImage("photo.jpg", 40, 20, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        pickTool("file", "open");
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        assertEquals(106, started.requestCode);
        // The document picker's result carries a file URI as its data rather than a path extra.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        assertEquals(20, SceneView.image.width);
        assertEquals(40, SceneView.image.height);
        // Opening clears the undo history, just as a new canvas does.
        assertEquals(-1, scene.undoStack.index);

        // larger than the 320x470 screen: the sample size doubles while both halves exceed it
        File large = writeImage("large.png", 1400, 2000, Bitmap.CompressFormat.PNG);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(large)));
        // Trace: the halves are 700x1000; at sample 1 and at sample 2 both still exceed 320x470,
        // so the sample goes 1, 2, 4. At 4 they are 175x250 and the doubling stops, giving 1400/4
        // by 2000/4 = 350x500.
        assertEquals(350, SceneView.image.width);
        assertEquals(500, SceneView.image.height);
    }

    @Test
    public void openFromThePickerLoadsTheFileOrReportsAnError() throws Exception {
        // Code 102 with a grant starts the open picker, with request code 105.
        editor.onRequestPermissionsResult(102, new String[]{"w"}, new int[]{0});
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FileManagerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(105, started.requestCode);

        File png = writeImage("art.png", 12, 7, Bitmap.CompressFormat.PNG);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result(png.getPath()));
        assertEquals(12, SceneView.image.width);
        assertEquals(7, SceneView.image.height);
        // The red corner survives PNG's lossless round trip.
        assertEquals(0xFFFF0000, pixel(0, 0));

        File broken = temp.newFile("broken.png");
        // Three bytes that decode as no image drive the error path.
        java.nio.file.Files.write(broken.toPath(), new byte[]{1, 2, 3});
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result(broken.getPath()));
        assertTrue(SceneView.overlayText.startsWith("Error opening file: "));
        // A failed open keeps the image loaded before it, still 12 wide.
        assertEquals(12, SceneView.image.width);
    }

    @Test
    public void deniedPermissionsOpenNothing() {
        // -1 is PERMISSION_DENIED. An empty result array, which Android delivers when a request is
        // interrupted, must not start a picker either.
        editor.onRequestPermissionsResult(101, new String[]{"w"}, new int[]{-1});
        editor.onRequestPermissionsResult(102, new String[]{"w"}, new int[]{-1});
        editor.onRequestPermissionsResult(102, new String[0], new int[0]);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
    }
}
