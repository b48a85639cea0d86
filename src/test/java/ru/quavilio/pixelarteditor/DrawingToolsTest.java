/*
 * Each test picks a tool from a toolbar menu by key and drives it with touches. stroke takes x, y
 * pairs in image pixels and sends them as one press, the moves and a release, while touch sends a
 * single event at screen coordinates from sx and sy. Results are read back with pixel from the
 * scene image, which starts all white.
 */
package ru.quavilio.pixelarteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;

import app.tools.BrushTool;
import ru.quavilio.pixelarteditor.view.SceneView;

/** The drawing tools, picked from the toolbar and used with touches on the scene. */
public class DrawingToolsTest extends EditorTestBase {
    static final int WHITE = 0xFFFFFFFF, BLACK = 0xFF000000, RED = 0xFFFF0000, GREEN = 0xFF00FF00;

    /** Drawn on: SDK 35's Paint() anti-aliases, so line and shape edges may be grey, not black. */
    static boolean inked(int x, int y) {
        return pixel(x, y) != WHITE;
    }

    @Test
    public void pencilPaintsThePixelsUnderTheFinger() {
        scene.setColor(RED);
        pickTool("edit", "pencil");
        stroke(10, 10, 11, 10, 13, 12);
        assertEquals(RED, pixel(10, 10));
        assertEquals(RED, pixel(11, 10));
        assertEquals(RED, pixel(13, 12));
        // (12, 11) lies between the last two points, so its staying white shows that the pencil
        // paints only the touched pixels and does not join them.
        assertEquals(WHITE, pixel(12, 11));
    }

    @Test
    public void brushJoinsItsPointsWithALineAndTogglesAntiAlias() {
        View brush = pickTool("edit", "brush");
        // The stroke must be black from 10 to 20 inclusive and stop before 21, so the end pixel is
        // painted with no overshoot.
        stroke(10, 20, 20, 20);
        for (int x = 10; x <= 20; x++) {
            assertEquals(BLACK, pixel(x, 20));
        }
        assertEquals(WHITE, pixel(21, 20));

        LinearLayout options = optionsOf(brush);
        assertEquals(1, options.getChildCount());
        options.getChildAt(0).performClick();
        assertTrue(BrushTool.antiAlias);
        assertTrue(((BrushTool) scene.currentTool).paint.isAntiAlias());
        // The second click turns anti-aliasing off again, so the shared static flag does not stay
        // on after this test.
        options.getChildAt(0).performClick();
        assertFalse(BrushTool.antiAlias);
    }

    @Test
    public void eraserMakesTouchedPixelsTransparent() {
        pickTool("edit", "eraser");
        stroke(5, 5, 6, 5);
        // 0 is a fully transparent pixel, not white.
        assertEquals(0, pixel(5, 5));
        assertEquals(0, pixel(6, 5));
        assertEquals(WHITE, pixel(7, 5));
    }

    @Test
    public void fillFloodsTheConnectedAreaAndStopsAtOtherColours() {
        // The red column at x = 50 splits the image in two, so a fill started at (10, 10) must
        // cover only the left half.
        for (int y = 0; y < 100; y++) {
            SceneView.image.bitmap.setPixel(50, y, RED);
        }
        SceneView.image.bitmap.setPixel(0, 99, 0x80123456);
        scene.setColor(0xFF3366CC);
        pickTool("edit", "fill");
        stroke(10, 10);
        assertEquals(0xFF3366CC, pixel(0, 0));
        assertEquals(0xFF3366CC, pixel(49, 99));
        assertEquals(RED, pixel(50, 40));
        assertEquals(WHITE, pixel(51, 40));
        // The semi-transparent pixel differs from white and is kept, so the fill matches only the
        // exact colour it started on.
        assertEquals(0x80123456, pixel(0, 99));
    }

    @Test
    public void colourPickerTakesThePressedPixelsColour() {
        SceneView.image.bitmap.setPixel(30, 30, 0xFF336699);
        pickTool("edit", "picker");
        stroke(30, 30);
        assertEquals(0xFF336699, SceneView.currentColor);
        assertEquals(0xFF336699, editor.primarySlot.getColor());
        // The overlay shows the picked colour as lowercase #aarrggbb.
        assertEquals("#ff336699", SceneView.overlayText);
    }

    @Test
    public void lineDrawsOnReleaseAndItsGuidesShowOnlyInThePreview() {
        View line = pickTool("shape", "line");
        LinearLayout options = optionsOf(line);
        assertEquals(3, options.getChildCount());
        // Turns on guide 0, the cross through the start point.
        options.getChildAt(0).performClick();

        touch(MotionEvent.ACTION_DOWN, sx(10), sy(30));
        touch(MotionEvent.ACTION_MOVE, sx(20), sy(30));
        app.tools.LineTool tool = (app.tools.LineTool) scene.currentTool;
        // (10, 60) is far from the line but lies on the vertical guide through x = 10, so the
        // preview overlay must have something there.
        assertNotEquals(0, tool.overlay.getPixel(10, 60));
        touch(MotionEvent.ACTION_UP, sx(20), sy(30));
        for (int x = 10; x <= 20; x++) {
            assertTrue(inked(x, 30));
        }
        // After release the same spot stays white in the image, so the guides never reach the
        // layer.
        assertEquals(WHITE, pixel(10, 60));
        assertEquals(WHITE, pixel(22, 30));
    }

    @Test
    public void shapesDrawOnReleaseAndShowTheirSize() {
        pickTool("shape", "rect_fill");
        touch(MotionEvent.ACTION_DOWN, sx(10), sy(10));
        touch(MotionEvent.ACTION_MOVE, sx(13), sy(12));
        // Sizes count both end pixels: 13 − 10 + 1 = 4 and 12 − 10 + 1 = 3.
        assertEquals("W: 4 H: 3", SceneView.overlayText);
        touch(MotionEvent.ACTION_UP, sx(13), sy(12));
        assertEquals(BLACK, pixel(10, 10));
        assertEquals(BLACK, pixel(13, 12));
        assertEquals(WHITE, pixel(14, 12));

        // right to left reads the same size
        clickTool("rect_stroke");
        touch(MotionEvent.ACTION_DOWN, sx(66), sy(10));
        touch(MotionEvent.ACTION_MOVE, sx(60), sy(16));
        // 66 to 60 and 10 to 16 each span seven pixels when both ends are counted.
        assertEquals("W: 7 H: 7", SceneView.overlayText);
        touch(MotionEvent.ACTION_UP, sx(60), sy(16));
        assertTrue(inked(60, 10));
        assertTrue(inked(65, 13));
        assertEquals(WHITE, pixel(63, 13));

        clickTool("circle_fill");
        stroke(30, 50, 34, 50);
        // The press point is the centre and the 4-pixel drag is the radius, so 3 below the centre
        // is inside and 8 below is outside.
        assertEquals(BLACK, pixel(30, 50));
        assertEquals(BLACK, pixel(30, 53));
        assertEquals(WHITE, pixel(30, 58));

        clickTool("circle_stroke");
        stroke(70, 50, 76, 50);
        // The stroked circle leaves its centre white and inks the point 6 above it, at the dragged
        // radius.
        assertEquals(WHITE, pixel(70, 50));
        assertTrue(inked(70, 44));
    }

    @Test
    public void aShapeTapWithoutMovingWaitsForASecondTap() {
        pickTool("shape", "rect_fill");
        stroke(20, 20);
        // A tap alone draws nothing and asks for the second corner.
        assertEquals(editor.getString(R.string.select_point), SceneView.overlayText);
        assertEquals(WHITE, pixel(20, 20));
        stroke(22, 21);
        assertEquals(BLACK, pixel(20, 20));
        assertEquals(BLACK, pixel(22, 21));
        assertEquals(WHITE, pixel(23, 21));
    }

    @Test
    public void cloneCopiesFromTheSourceOffsetInTheChosenBlockSize() {
        SceneView.image.bitmap.setPixel(10, 10, RED);
        SceneView.image.bitmap.setPixel(11, 10, GREEN);
        SceneView.image.bitmap.setPixel(12, 12, RED);
        View clone = pickTool("tools", "clone");
        assertEquals(editor.getString(R.string.select_src_point), SceneView.overlayText);
        stroke(10, 10);
        assertEquals(editor.getString(R.string.select_dst_point), SceneView.overlayText);
        // Landing at (50, 50) and moving to (51, 50) reads from (10, 10) and then (11, 10),
        // copying red and then green.
        stroke(50, 50, 50, 50, 51, 50);
        assertEquals(RED, pixel(50, 50));
        assertEquals(GREEN, pixel(51, 50));
        // At radius 0 only single pixels are copied, so the red at (12, 12) does not reach (52,
        // 52).
        assertEquals(WHITE, pixel(52, 52));

        LinearLayout options = optionsOf(clone);
        assertEquals(3, options.getChildCount());
        // The second button sets radius 2, so each touch copies a 5×5 block and (72, 72) takes the
        // red from (12, 12).
        options.getChildAt(1).performClick();
        stroke(10, 10);
        stroke(70, 70, 70, 70);
        assertEquals(RED, pixel(72, 72));
        // (71, 70) reads (11, 10), the green pixel, from the same block.
        assertEquals(GREEN, pixel(71, 70));
        assertEquals(WHITE, pixel(73, 73));
    }
}
