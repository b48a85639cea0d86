/*
 * Checks the view tools against the scene's shared static state, which is the SceneView offsets,
 * the image scale and the screen-to-pixel mapping. Zoom must keep the pressed pixel under the
 * finger. Move pans with one finger and scales with a two-finger spread. A press in the corner
 * grip pans for that one gesture, and then the pencil returns.
 */
package ru.quavilio.pixelarteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import app.tools.PanZoomTool;
import app.tools.PencilTool;
import ru.quavilio.pixelarteditor.view.SceneView;

/** Zoom, move and the corner grip. */
public class ViewToolsTest extends EditorTestBase {
    @Test
    public void zoomDragKeepsThePressedPixelUnderTheFinger() {
        pickTool("edit", "zoom");
        float x = sx(50), y = sy(40);
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Dragging 60 pixels left zooms to scale 3, and toPixelX and toPixelY of the same screen
        // point must still give pixel (50, 40).
        touch(MotionEvent.ACTION_MOVE, x - 60, y);
        assertEquals(3f, SceneView.image.scale, 0f);
        assertEquals(50, SceneView.toPixelX(x));
        assertEquals(40, SceneView.toPixelY(y));
        touch(MotionEvent.ACTION_UP, x - 60, y);
    }

    @Test
    public void moveToolPansWithOneFingerAndPinchZoomsWithTwo() {
        pickTool("edit", "move");
        int x0 = SceneView.offsetX, y0 = SceneView.offsetY;
        float x = sx(50), y = sy(50);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 20, y + 10);
        touch(MotionEvent.ACTION_UP, x + 20, y + 10);
        // Moving one finger by (20, 10) shifts the static offsets by exactly that amount.
        assertEquals(x0 + 20, SceneView.offsetX);
        assertEquals(y0 + 10, SceneView.offsetY);

        touch(MotionEvent.ACTION_DOWN, x, y);
        // The first two-finger move sets the starting spread of 20 pixels, and the second widens
        // it to 110.
        touchAll(MotionEvent.ACTION_MOVE, x - 10, y, x + 10, y);
        touchAll(MotionEvent.ACTION_MOVE, x - 55, y, x + 55, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // a 90-pixel wider spread at the default sensitivity (3, so 9 pixels a step) adds 10
        assertEquals(11f, SceneView.image.scale, 0f);
    }

    @Test
    public void cornerGripMovesForOneGestureThenGivesTheToolBack() {
        pickTool("edit", "pencil");
        int x0 = SceneView.offsetX;
        // The press lands 10 pixels inside the bottom-right corner of the scene.
        float x = scene.getWidth() - 10, y = scene.getHeight() - 10;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The press hands the gesture to PanZoomTool even though the pencil is the chosen tool.
        assertTrue(scene.currentTool instanceof PanZoomTool);
        touch(MotionEvent.ACTION_MOVE, x - 30, y);
        touch(MotionEvent.ACTION_UP, x - 30, y);
        assertEquals(x0 - 30, SceneView.offsetX);
        assertTrue(scene.currentTool instanceof PencilTool);
        // Pixel (99, 99) stays white, so the corner gesture drew nothing there.
        assertEquals(0xFFFFFFFF, SceneView.image.bitmap.getPixel(99, 99));
    }
}
