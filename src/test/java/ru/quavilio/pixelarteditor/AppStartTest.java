/*
 * Checks the editor's first screen right after launch. The image must be 100×100 and all white.
 * The palette strip must hold the primary slot and then one slot for each DefaultPalette colour,
 * in order. The toolbar must show the file, edit, shape and tools menus, each identified by the
 * key on its ToolEntry tag.
 */
package ru.quavilio.pixelarteditor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import app.pixelart.core.DefaultPalette;
import app.pixelart.core.ToolEntry;
import ru.quavilio.pixelarteditor.view.ColorSlotView;
import ru.quavilio.pixelarteditor.view.SceneView;

/**
 * The app's start: the launcher activity with its Application. Also writes the window to
 * target/editor.png, which is what the README's start command shows.
 */
public class AppStartTest extends EditorTestBase {
    @Test
    public void launcherShowsCanvasPaletteAndMainMenu() throws Exception {
        assertEquals(100, SceneView.image.width);
        assertEquals(100, SceneView.image.height);
        // Only two opposite corners are sampled to check that the image starts white.
        assertEquals(0xFFFFFFFF, pixel(0, 0));
        assertEquals(0xFFFFFFFF, pixel(99, 99));

        LinearLayout strip = editor.findViewById(R.id.palettePanel);
        DefaultPalette palette = new DefaultPalette();
        // The extra child is the primary colour slot, which comes first.
        assertEquals(1 + palette.colors.size(), strip.getChildCount());
        assertEquals(editor.primarySlot, strip.getChildAt(0));
        for (int i = 0; i < palette.colors.size(); i++) {
            assertEquals(palette.colors.get(i), ((ColorSlotView) strip.getChildAt(i + 1)).getColor());
        }

        LinearLayout bar = toolBar();
        String[] keys = {"file", "edit", "shape", "tools"};
        assertEquals(keys.length, bar.getChildCount());
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], ((ToolEntry) bar.getChildAt(i).getTag()).key);
        }

        View window = editor.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view captures the whole window, toolbar and palette included.
        window.draw(new Canvas(shot));
        // FileOutputStream creates no folders, so the target directory must already exist or this
        // throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "editor.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
