/*
 * Reads the toolbar as a row of keys taken from each button's ToolEntry tag, then checks how menus
 * swap that row, how tools stay selected, how the options panel opens and closes, and how undo
 * steps back. Every submenu ends with a back button. One test builds its own ToolbarController
 * over the same bar to check that back unwinds nested menus one level at a time. The undo test
 * relies on undo on back being switched on, which is its default.
 */
package ru.quavilio.pixelarteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;

import app.pixelart.core.ToolEntry;
import app.pixelart.core.ToolGroup;
import app.pixelart.core.ToolbarController;

/** The toolbar's menus, the tool options panel and undo. */
public class ToolbarTest extends EditorTestBase {
    private String[] keys() {
        LinearLayout bar = toolBar();
        String[] keys = new String[bar.getChildCount()];
        for (int i = 0; i < keys.length; i++) {
            Object tag = bar.getChildAt(i).getTag();
            // Any child without a ToolEntry tag is taken to be the back button, which is why the
            // expected arrays end with "back".
            keys[i] = tag instanceof ToolEntry ? ((ToolEntry) tag).key : "back";
        }
        return keys;
    }

    @Test
    public void submenusOpenWithABackButtonAndToolsBecomeSelected() {
        clickTool("edit");
        org.junit.Assert.assertArrayEquals(new String[]{"pencil", "brush", "fill", "picker", "zoom", "move", "undo", "eraser", "back"}, keys());
        View pencil = clickTool("pencil");
        assertTrue(pencil.isSelected());
        View brush = clickTool("brush");
        assertTrue(brush.isSelected());
        assertFalse(pencil.isSelected());
        // Undo is an action, not a tool, so clicking it leaves brush selected.
        clickTool("undo");
        assertTrue(brush.isSelected());

        back();
        org.junit.Assert.assertArrayEquals(new String[]{"file", "edit", "shape", "tools"}, keys());
        clickTool("file");
        org.junit.Assert.assertArrayEquals(new String[]{"new", "open", "save", "back"}, keys());

        // back from a menu opened inside a submenu returns to that submenu
        ToolbarController nested = new ToolbarController(toolBar());
        // Each item's key names the next menu, so clicking "outer" shows the menu "outer", whose
        // only item is "inner".
        for (String[] menu : new String[][]{{"main", "outer"}, {"outer", "inner"}, {"inner", "undo"}}) {
            ToolGroup group = new ToolGroup(menu[0]);
            group.addItem(menu[1], R.drawable.ic_undo);
            nested.menus.put(group.name, group);
        }
        nested.showMenu("main");
        clickTool("outer");
        clickTool("inner");
        back();
        // The row now holds the menu "outer", with its item "inner", not "main", so back from
        // "inner" went up only one level.
        org.junit.Assert.assertArrayEquals(new String[]{"inner", "back"}, keys());
    }

    @Test
    public void optionsPanelShowsOnLongPressOrSwipeAndHidesOnSceneTouch() {
        View line = pickTool("shape", "line");
        // A long press opens the panel, and the line tool's first row holds three option views.
        line.performLongClick();
        assertEquals(View.VISIBLE, editor.settingsContainer.getVisibility());
        assertEquals(3, ((LinearLayout) editor.settingsContainer.getChildAt(0)).getChildCount());
        // Any touch on the scene, here at pixel (1, 1), closes the panel.
        touch(MotionEvent.ACTION_DOWN, sx(1), sy(1));
        assertEquals(View.GONE, editor.settingsContainer.getVisibility());

        long now = android.os.SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A 65-pixel sideways drag across the button opens the panel again without a long press.
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 70, 5, 0));
        assertEquals(View.VISIBLE, editor.settingsContainer.getVisibility());
    }

    @Test
    public void undoAndBackStepBackOneStrokeAtATimeKeepingTen() {
        pickTool("edit", "pencil");
        // Twelve one-pixel strokes along row 0, at x from 0 to 11.
        for (int i = 0; i < 12; i++) {
            stroke(i, 0);
        }
        clickTool("undo");
        assertEquals(0xFFFFFFFF, pixel(11, 0));
        assertEquals(0xFF000000, pixel(10, 0));
        // The back key undoes as well, because undo on back is on by default.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0xFFFFFFFF, pixel(10, 0));
        // There are ten clicks, but history keeps only ten steps and strokes 11 and 10 are already
        // undone, so only strokes 9 down to 2 can go. The remaining clicks do nothing, and strokes
        // 0 and 1 stay black.
        for (int i = 0; i < 10; i++) {
            clickTool("undo");
        }
        assertEquals(0xFFFFFFFF, pixel(2, 0));
        assertEquals(0xFF000000, pixel(1, 0));
        assertEquals(0xFF000000, pixel(0, 0));
    }
}
