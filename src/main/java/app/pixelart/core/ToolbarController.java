/*
 * Drives a one-row toolbar of image buttons built from named ToolGroup menus. showMenu rebuilds
 * the container from a group and tags each button with its ToolEntry; a click either opens a
 * submenu, pushing its key onto history, or sends the key to the editor activity. The back button
 * pops history and redraws the previous menu, or "main". Long presses and rightward swipes on a
 * button open the editor's settings panel. activityListener and longClickListener must be the
 * activity's ToolBarListenerImpl and SettingsPanelListener, because both are cast to those types.
 */
package app.pixelart.core;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.listeners.NewCanvasClickListener;
import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity;
import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity.ToolBarListenerImpl;
import ru.quavilio.pixelarteditor.activity.SettingsActivity;

public final class ToolbarController implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {
    /**
     * While this is null, clicks on tool entries do nothing; only submenus still open.
     */
    public ToolListener activityListener;
    public final LinearLayout container;
    public MenuListener longClickListener;
    /**
     * X of the last ACTION_DOWN on any button, compared against later moves.
     */
    public float touchStartX;
    /**
     * Keys of submenus opened by clicks, most recent last; only clicks on submenu entries push
     * here.
     */
    public final ArrayList history = new ArrayList();
    /**
     * The highlighted button of the current menu, or null.
     */
    public View selectedView = null;
    /**
     * Maps menu name to ToolGroup; a ToolEntry whose key is a name here opens that menu instead of
     * acting as a tool.
     */
    public final HashMap menus = new HashMap();

    public ToolbarController(LinearLayout container) {
        this.container = container;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void showMenu(String menuName) {
        ToolGroup group = (ToolGroup) this.menus.get(menuName);
        // An unknown name leaves the toolbar unchanged.
        if (group != null) {
            LinearLayout c = this.container;
            c.removeAllViews();
            ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Iterator it = group.items.iterator();
            while (it.hasNext()) {
                ToolEntry entry = (ToolEntry) it.next();
                ImageButton btn = new ImageButton(c.getContext());
                btn.setBackgroundResource(R.drawable.tool_btn_selector);
                Resources res = c.getContext().getResources();
                int iconId = entry.resId;
                // An entry without its own icon shows the first icon of the submenu it opens
                if (iconId == 0) {
                    ToolGroup subGroup = (ToolGroup) this.menus.get(entry.key);
                    if (subGroup != null) {
                        Iterator subIt = subGroup.items.iterator();
                        while (true) {
                            if (!subIt.hasNext()) {
                                break;
                            }
                            ToolEntry subEntry = (ToolEntry) subIt.next();
                            if (subEntry.resId != 0) {
                                iconId = subEntry.resId;
                                break;
                            }
                        }
                    }
                }
                btn.setImageDrawable(ResourcesCompat.getDrawable(res, iconId, c.getContext().getTheme()));
                btn.setOnClickListener(this);
                btn.setOnTouchListener(this);
                btn.setOnLongClickListener(this);
                // onClick reads the entry back from this tag.
                btn.setTag(entry);
                c.addView(btn, p);
            }
            // A back button is added only below the root, that is, when history holds at least one
            // key.
            if (!this.history.isEmpty()) {
                ImageButton backBtn = new ImageButton(c.getContext());
                backBtn.setBackgroundResource(R.drawable.tool_btn_selector);
                backBtn.setImageDrawable(ResourcesCompat.getDrawable(c.getContext().getResources(), R.drawable.ic_arrow_back, c.getContext().getTheme()));
                backBtn.setOnClickListener(new BackButtonListener());
                c.addView(backBtn, p);
            }
            // The highlighted button was removed with the old views, so no button is selected
            // after a rebuild.
            this.selectedView = null;
        }
    }

    /**
     * Both interfaces are empty markers; this class casts them to the activity's concrete listener
     * types to call them.
     */
    public interface MenuListener {
    }

    public interface ToolListener {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ToolEntry entry = (ToolEntry) v.getTag();
        // Entries naming a menu always open it, even with no activity listener set.
        if (this.menus.containsKey(entry.key)) {
            this.history.add(entry.key);
            showMenu(entry.key);
            return;
        }
        ToolListener tl = this.activityListener;
        if (tl != null) {
            // Only reversed entries keep a highlight, which moves here from the previously
            // selected button.
            if (entry.reversed) {
                View view = this.selectedView;
                if (view != null) {
                    view.setSelected(false);
                }
                this.selectedView = v;
                v.setSelected(true);
            }
            PixelArtEditorActivity editor = ((ToolBarListenerImpl) tl).editor;
            // Every action hides the settings panel first.
            editor.settingsContainer.setVisibility(View.GONE);
            try {
                String str = entry.key;
                // Keys are split across three nested switches; a key that matches no case does
                // nothing.
                switch (str) {
                    case "clone":
                        editor.scene.setOperation(Tool.CLONE);
                        return;
                    case "new": {
                        Dialog dialog = new Dialog(editor);
                        dialog.setContentView(R.layout.new_file_dialog);
                        dialog.setTitle(editor.getString(R.string.new_image));
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.findViewById(R.id.btnOK).setOnClickListener(new NewCanvasClickListener(editor, dialog));
                        dialog.show();
                        return;
                    }
                    case "settings":
                        // Request code 103 identifies the settings result.
                        editor.startActivityForResult(new Intent(editor, SettingsActivity.class), 103);
                        return;
                    case "zoom":
                        editor.scene.setOperation(Tool.ZOOM);
                        return;
                    default:
                        switch (str) {
                            case "brush":
                                editor.scene.setOperation(Tool.BRUSH);
                                return;
                            case "eraser":
                                editor.scene.setOperation(Tool.ERASER);
                                return;
                            case "fill":
                                editor.scene.setOperation(Tool.FILL);
                                return;
                            case "line":
                                editor.scene.setOperation(Tool.LINE);
                                return;
                            case "move":
                                editor.scene.setOperation(Tool.MOVE);
                                return;
                            case "open":
                                // From API 29 the system picker is used without a storage
                                // permission; older versions need WRITE_EXTERNAL_STORAGE before
                                // opening.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    ImageUtils.openImagePicker(editor);
                                    return;
                                }
                                // Without the permission a request is sent with code 102 and the
                                // file is not opened now.
                                if (ContextCompat.checkSelfPermission(editor, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                    editor.openImageFile();
                                    return;
                                }
                                ActivityCompat.requestPermissions(editor, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
                                return;
                            case "picker":
                                editor.scene.setOperation(Tool.PICKER);
                                editor.paletteContainer.scrollTo(0, 0);
                                return;
                            case "pencil":
                                editor.scene.setOperation(Tool.PENCIL);
                                return;
                            case "rect_fill":
                                editor.scene.setOperation(Tool.RECT_FILL);
                                return;
                            case "rect_stroke":
                                editor.scene.setOperation(Tool.RECT_STROKE);
                                return;
                            case "save":
                                // Saving follows the same split: API 29 and up saves directly,
                                // while older versions need the permission first and otherwise
                                // request it with code 101.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    PixelArtEditorActivity.saveImage(editor);
                                    return;
                                }
                                if (ContextCompat.checkSelfPermission(editor, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                    editor.openSaveDialog();
                                    return;
                                }
                                ActivityCompat.requestPermissions(editor, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
                                return;
                            case "undo":
                                editor.scene.undo();
                                return;
                            default:
                                switch (str) {
                                    case "circle_fill":
                                        editor.scene.setOperation(Tool.CIRCLE_FILL);
                                        return;
                                    case "circle_stroke":
                                        editor.scene.setOperation(Tool.CIRCLE_STROKE);
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
            } catch (OutOfMemoryError e) {
                editor.showErrorDialog(editor.getString(R.string.error_out_of_memory));
            }
        }
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        MenuListener ml = this.longClickListener;
        if (ml != null) {
            ((PixelArtEditorActivity.SettingsPanelListener) ml).showSettingsPanel();
            return true;
        }
        return true;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Swiping right over a tool button opens the settings panel
                if (event.getX() - this.touchStartX > 50.0f) {
                    // Every move more than 50 pixels right of the press calls showSettingsPanel
                    // again, not just the first.
                    MenuListener ml = this.longClickListener;
                    if (ml != null) {
                        ((PixelArtEditorActivity.SettingsPanelListener) ml).showSettingsPanel();
                        break;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Pops the current submenu and shows the one beneath it, or "main" once history is empty: with
     * history [shapes, circles] a click shows shapes, and with [shapes] it shows main.
     */
    public final class BackButtonListener implements View.OnClickListener {
        public BackButtonListener() {
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            ToolbarController.this.history.remove(ToolbarController.this.history.size() - 1);
            showMenu(history.isEmpty() ? "main" : (String) history.get(history.size() - 1));
        }
    }
}
