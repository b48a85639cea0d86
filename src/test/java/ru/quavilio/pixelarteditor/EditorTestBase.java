/*
 * Gives each editor test a running PixelArtEditorActivity built through Robolectric's lifecycle,
 * plus helpers that press toolbar buttons and feed the scene synthetic finger events aimed at
 * image-pixel centres. startEditor runs before every test and resetStatics after it. SceneView,
 * Settings, AdManager, the pickers' folders and the tool options all live in static fields, so
 * without that reset one test's image, colour or options would carry into the next. Helpers that
 * click call idle, so work posted to the main looper has run before the caller asserts.
 */
package ru.quavilio.pixelarteditor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdManager;
import app.pixelart.core.Layer;
import app.pixelart.core.Settings;
import app.pixelart.core.ToolEntry;
import app.tools.BrushTool;
import app.tools.CloneTool;
import app.tools.LineTool;
import ru.quavilio.pixelarteditor.activity.FileManagerActivity;
import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity;
import ru.quavilio.pixelarteditor.activity.SaveFileManagerActivity;
import ru.quavilio.pixelarteditor.view.SceneView;

/**
 * Starts the editor as the launcher does and drives it as a user would; puts back the statics a
 * test changes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {
    protected ActivityController<PixelArtEditorActivity> controller;
    protected PixelArtEditorActivity editor;
    protected SceneView scene;

    @Before
    public void startEditor() {
        // setup() takes the activity through create, start, resume and visible, so the layout and
        // toolbar exist before any test touches them.
        controller = Robolectric.buildActivity(PixelArtEditorActivity.class).setup();
        editor = controller.get();
        scene = editor.scene;
        // On a device the fullscreen flag that onCreate sets resizes the window, which measures
        // the scene again now that it has a width, and the scene centres its image then.
        // Robolectric's window keeps its size, so the scene is asked for that pass here.
        scene.requestLayout();
        // Running the looper lets the requested layout pass happen before tests read offsets or
        // screen positions.
        idle();
    }

    @After
    public void resetStatics() {
        // Statics outlive the activity inside the test JVM, so each one is put back to a starting
        // value here; the image returns to a 100x100 opaque white layer.
        SceneView.image = new Layer(100, 100, 0xFFFFFFFF);
        SceneView.currentColor = 0xFF000000;
        SceneView.overlayText = "";
        // Nulling the singletons drops the instances this test used.
        Settings.instance = null;
        AdManager.instance = null;
        FileManagerActivity.currentDir = "";
        SaveFileManagerActivity.currentDir = "";
        BrushTool.antiAlias = false;
        CloneTool.radius = 0;
        // Filled in place because guideEnabled is an array reached through the static field, not
        // replaced by a new one.
        java.util.Arrays.fill(LineTool.guideEnabled, false);
    }

    protected static void idle() {
        // Advances the paused main looper's clock by 100 ms, running posted and delayed tasks that
        // fall due in that window, such as those a click or a layout posts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    protected LinearLayout toolBar() {
        return editor.findViewById(R.id.toolBar);
    }

    /** Clicks the toolbar button whose entry has this key. */
    protected View clickTool(String key) {
        LinearLayout bar = toolBar();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View button = bar.getChildAt(i);
            // Children without a ToolEntry tag are skipped; only a tagged child whose key matches
            // is clicked.
            if (button.getTag() instanceof ToolEntry && ((ToolEntry) button.getTag()).key.equals(key)) {
                button.performClick();
                idle();
                return button;
            }
        }
        // Failing here names the missing key instead of letting a later step fail on a null
        // button.
        throw new AssertionError("no toolbar button " + key);
    }

    /** The back button that ends a submenu's row. */
    protected void back() {
        // Relies on the back button being the row's last child; unlike clickTool, it doesn't idle
        // afterwards.
        toolBar().getChildAt(toolBar().getChildCount() - 1).performClick();
    }

    /** Opens a submenu of "main" and picks a tool in it. */
    protected View pickTool(String menu, String key) {
        clickTool(menu);
        return clickTool(key);
    }

    /** The screen x of the middle of image pixel px. */
    protected static float sx(int px) {
        // Adds half the scale to the pixel's left edge on screen; with scale 8 and toScreenX(2) =
        // 40, sx(2) is 44.
        return SceneView.toScreenX(px) + SceneView.image.scale / 2;
    }

    /**
     * The same for rows: the screen y of the middle of image row py.
     */
    protected static float sy(int py) {
        return SceneView.toScreenY(py) + SceneView.image.scale / 2;
    }

    protected void touch(int action, float x, float y) {
        touchAll(action, x, y);
    }

    /** Press at the first pixel, move through the others, release at the last. */
    protected void stroke(int... pixels) {
        // Arguments are x,y pairs, so stroke(1, 1) presses and releases on one pixel, and
        // stroke(0, 0, 5, 0) adds one move to (5, 0).
        touch(MotionEvent.ACTION_DOWN, sx(pixels[0]), sy(pixels[1]));
        for (int i = 2; i < pixels.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, sx(pixels[i]), sy(pixels[i + 1]));
        }
        // The release uses the last pair, which for a single pair is the same point as the press.
        touch(MotionEvent.ACTION_UP, sx(pixels[pixels.length - 2]), sy(pixels[pixels.length - 1]));
    }

    /** A move or other event with several pointers at (x, y) pairs. */
    protected void touchAll(int action, float... xy) {
        // Each pointer takes one x,y pair, so two pointers need four floats.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow argument order, starting at 0.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the remaining arguments set metaState 0,
        // buttonState 0, x and y precision 1, deviceId 0, edgeFlags 0, source 0 and flags 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Dispatched straight to the scene, so no other view in the window gets a chance to take
        // the event.
        scene.dispatchTouchEvent(event);
        // Hands the event back to the pool once dispatch has returned.
        event.recycle();
    }

    /** The option buttons that a long press on the tool's toolbar button shows. */
    protected LinearLayout optionsOf(View toolButton) {
        // No idle follows, so the returned row is whatever the long click put synchronously into
        // the settings container's first child.
        toolButton.performLongClick();
        return (LinearLayout) editor.settingsContainer.getChildAt(0);
    }

    /** Every view of this type under root, in layout order. */
    protected static <T extends View> java.util.List<T> findAll(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        // The root is checked before its children, a pre-order walk, so a matching group comes
        // before its own descendants.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findAll(group.getChildAt(i), type));
            }
        }
        return found;
    }

    protected static int pixel(int x, int y) {
        // Reads ARGB straight from the image bitmap, in image coordinates rather than screen
        // coordinates.
        return SceneView.image.bitmap.getPixel(x, y);
    }
}
