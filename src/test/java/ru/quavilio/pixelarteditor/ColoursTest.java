/*
 * Drives the colour controls with clicks, calling idle() so that dialogs are shown before the test
 * reads them. A palette slot sets the drawing colour, the primary slot opens the four-slider
 * picker, and the palette tool opens a grid whose choice replaces the strip's colours.
 */
package ru.quavilio.pixelarteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.pixelart.core.GradientPalette;
import ru.quavilio.pixelarteditor.view.ColorSlotView;
import ru.quavilio.pixelarteditor.view.SceneView;

/** The palette strip, the colour picker dialog and the palette manager. */
public class ColoursTest extends EditorTestBase {
    private LinearLayout strip() {
        return editor.findViewById(R.id.palettePanel);
    }

    @Test
    public void tappingASlotMakesItTheDrawingColourAndOutlinesIt() {
        // Child 5 is a palette colour, since child 0 is the primary slot.
        ColorSlotView slot = (ColorSlotView) strip().getChildAt(5);
        slot.performClick();
        assertEquals(slot.getColor(), SceneView.currentColor);
        assertEquals(slot.getColor(), editor.primarySlot.getColor());
        assertSame(slot, editor.selectionState.slotView);

        // Setting a colour straight through the scene must drop the outlined slot, because the
        // colour no longer comes from a slot.
        scene.setColor(0x12345678);
        assertNull(editor.selectionState.slotView);
    }

    @Test
    public void colourPickerIsSeededWithThePrimaryColourAndOkAppliesTheSliders() {
        // A palette colour is chosen first, so the seed is a known slot colour rather than
        // whatever the primary slot held.
        strip().getChildAt(5).performClick();
        int seeded = editor.primarySlot.getColor();
        editor.primarySlot.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<SeekBar> sliders = findAll(dialog.getWindow().getDecorView(), SeekBar.class);
        assertEquals(4, sliders.size());
        for (SeekBar slider : sliders) {
            // A positive height shows the sliders were laid out, not only added.
            assertTrue(slider.getHeight() > 0);
        }
        int[] channels = {Color.alpha(seeded), Color.red(seeded), Color.green(seeded), Color.blue(seeded)};
        for (int i = 0; i < 4; i++) {
            assertEquals(channels[i], sliders.get(i).getProgress());
        }

        sliders.get(0).setProgress(0x80);
        sliders.get(1).setProgress(0x10);
        sliders.get(2).setProgress(0x20);
        sliders.get(3).setProgress(0x30);
        // Cancel after moving all four sliders must leave the drawing colour unchanged and close
        // the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(seeded, SceneView.currentColor);
        assertFalse(dialog.isShowing());

        // A new dialog opens, seeded again from the unchanged colour.
        editor.primarySlot.performClick();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        sliders = findAll(dialog.getWindow().getDecorView(), SeekBar.class);
        sliders.get(0).setProgress(0x80);
        sliders.get(3).setProgress(0x30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only alpha and blue moved, so red and green keep their seeded values.
        int expected = Color.argb(0x80, Color.red(seeded), Color.green(seeded), 0x30);
        assertEquals(expected, SceneView.currentColor);
        assertEquals(expected, editor.primarySlot.getColor());
    }

    @Test
    public void paletteManagerListsEveryPaletteAndShowsThePickedOne() {
        editor.findViewById(R.id.toolPalette).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.paletteView);
        // Eight palettes: the default one plus seven gradients, one for each full run of four
        // default colours.
        assertEquals(8, grid.getAdapter().getCount());

        grid.performItemClick(null, 3, 0);
        idle();
        assertFalse(dialog.isShowing());
        // Position 3 is the gradient built from default colour 8, which the test expects to be
        // opaque green.
        GradientPalette green = new GradientPalette(0xFF00FF00);
        assertEquals(1 + green.colors.size(), strip().getChildCount());
        for (int i = 0; i < green.colors.size(); i++) {
            assertEquals(green.colors.get(i), ((ColorSlotView) strip().getChildAt(i + 1)).getColor());
        }
        // The editor must also remember which palette is in use.
        assertEquals(3, editor.paletteIndex);
    }
}
