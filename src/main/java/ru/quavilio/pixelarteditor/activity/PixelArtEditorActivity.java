/*
 * Runs the main drawing screen, wiring a SceneView canvas, a palette strip of colour slots, a
 * multi-level toolbar and a banner ad area. onCreate builds the toolbar menus, shows palette 0 and
 * applies saved preferences. It then starts ads, setting AdManager.instance before the AdLoader
 * task runs. Open and save go through the two browser activities, and onActivityResult turns their
 * returned path, or a returned content Uri, into a written PNG or a new canvas image with an empty
 * undo history. The AdManager singleton is shared state: onResume, onPause and onDestroy attach it
 * to and detach it from the banner in step with the lifecycle.
 */
package ru.quavilio.pixelarteditor.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

import base.BaseActivity;

import ru.quavilio.pixelarteditor.R;
import ru.quavilio.pixelarteditor.view.ColorSlotView;
import ru.quavilio.pixelarteditor.view.SceneView;

import app.listeners.AdLoader;

import app.pixelart.core.ColorSlotHolder;
import app.pixelart.core.ImageUtils;
import app.pixelart.core.Palette;
import app.pixelart.core.PaletteAdapter;
import app.pixelart.core.PaletteList;
import app.pixelart.core.UndoHistory;
import app.pixelart.core.Settings;
import app.pixelart.core.ToolGroup;
import app.pixelart.core.ToolbarController;

import app.tools.BaseTool;
import app.tools.ToolButtonFactory;

import app.ads.AdCallback;
import app.ads.AdManager;

import dialogs.ColorPickerDialog;
import dialogs.PaletteCallback;
import dialogs.PaletteItemListener;

/**
 * Handles clicks for both the palette button and every palette colour slot, since both register
 * this activity as their listener.
 */
public class PixelArtEditorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The palette shown at startup, as an index into paletteList.palettes.
     */
    public static final int DEFAULT_PALETTE_INDEX = 0;
    public LinearLayout paletteContainer;
    /**
     * The index of the palette on screen, kept so a return with code 103 can rebuild the same one.
     */
    public int paletteIndex;
    /**
     * The fixed first slot of the strip, re-added on every rebuild. Tapping it opens the colour
     * picker rather than setting the colour directly.
     */
    public ColorSlotView primarySlot;
    public LinearLayout settingsContainer;
    public SceneView scene;
    public LinearLayout adContainer;
    public final PaletteList paletteList = new PaletteList();
    /**
     * Passed to every slot that showPalette builds, so all slots of a strip refer to this one
     * object.
     */
    public final ColorSlotHolder selectionState = new ColorSlotHolder();
    /**
     * Handed to AdManager in onResume and withdrawn in onPause and onDestroy.
     */
    public final AdCallback adCallback = new AdCallback() {
    };

    public final class ColorChangeListener implements SceneView.OnChangeColorListener {
        public final PixelArtEditorActivity activity = PixelArtEditorActivity.this;
    }

    public final class ColorPickedCallback implements ColorPickerDialog.ColorPickerCallback {
        @Override
        public final void onColorPicked(int color) {
            // A picked colour goes straight to the canvas as its current colour.
            PixelArtEditorActivity.this.scene.setColor(color);
        }
    }

    public final class ColorSlotClickListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            // The picker opens seeded with the primary slot's colour, and its result arrives in
            // ColorPickedCallback.
            new ColorPickerDialog(PixelArtEditorActivity.this, primarySlot.getColor(), new ColorPickedCallback());
        }
    }

    public final class SceneOperationListener implements SceneView.OnOperationListener {
        public final PixelArtEditorActivity activity = PixelArtEditorActivity.this;
    }

    public final class SettingsPanelListener implements ToolbarController.MenuListener {
        public final void showSettingsPanel() {
            AbstractCollection createButtons;
            // The long press acts on whichever tool the canvas has active at that moment.
            BaseTool baseTool = scene.currentTool;
            // Does nothing when there is no tool, the tool has no extra buttons, or the panel is
            // already showing, so a repeated long press never rebuilds it.
            if (baseTool == null || (createButtons = baseTool.createButtons()) == null || settingsContainer.getVisibility() != View.GONE) {
                return;
            }
            // Buttons go into the first child of the settings panel, which is cleared first so
            // buttons from an earlier tool do not pile up.
            LinearLayout linearLayout = (LinearLayout) settingsContainer.getChildAt(0);
            linearLayout.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Iterator it = createButtons.iterator();
            while (it.hasNext()) {
                // Each factory builds its own view for this activity, sized to wrap its content.
                linearLayout.addView(((ToolButtonFactory) it.next()).createButton(PixelArtEditorActivity.this), layoutParams);
            }
            settingsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An AlertDialog button dismisses its dialog by itself, so nothing more is needed here.
     */
    public static final class NoOpDialogListener implements DialogInterface.OnClickListener {
        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    public final class PalettePickerCallback implements PaletteCallback {
        @Override
        public final void onPaletteSelected(int index) {
            // Rebuilds the strip from the palette chosen in the manager dialog and records its
            // index.
            PixelArtEditorActivity.this.showPalette(index);
        }
    }

    public final class ToolBarListenerImpl implements ToolbarController.ToolListener {
        public final PixelArtEditorActivity editor = PixelArtEditorActivity.this;
    }

    /**
     * Hands the canvas bitmap to ImageUtils.saveToGallery. A non-null return counts as success,
     * and the outcome, including any exception message, is shown as text on the canvas.
     */
    public static void saveImage(PixelArtEditorActivity pixelArtEditorActivity) {
        Bitmap bitmap = pixelArtEditorActivity.scene.getBitmap();
        try {
            if (ImageUtils.saveToGallery(pixelArtEditorActivity, bitmap) != null) {
                pixelArtEditorActivity.scene.setText("File saved");
            } else {
                pixelArtEditorActivity.scene.setText("Error saving file");
            }
        } catch (Exception e) {
            pixelArtEditorActivity.scene.setText("Error saving file: " + e.getMessage());
        }
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes: 103 reloads palette and scene preferences, 104 writes to a picked path,
        // 105 opens a picked file, 106 loads a content Uri.
        switch (requestCode) {
            case 103:
                // showPalette applies the new slot height only to the palette slots, so the
                // primary slot's height is set separately below; the height falls back to 80 when
                // unset.
                showPalette(this.paletteIndex);
                this.scene.loadPreferences();
                this.primarySlot.setMinimumHeight(Settings.instance.getInt("HEIGHT_SLOT", 80));
                break;
            case 104:
                // A cancelled save dialog leaves everything as it was, and a successful write
                // shows no message.
                if (resultCode == RESULT_OK) {
                    String path = intent.getExtras().getString("file");
                    Bitmap bitmap = this.scene.getBitmap();
                    // try-with-resources closes the stream on every exit, including the break
                    // inside it.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
                        // PNG is lossless, so the quality argument 0 is ignored and no pixels are
                        // lost.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, fileOutputStream);
                        fileOutputStream.flush();
                        break;
                    } catch (Exception e) {
                        this.scene.setText("Error saving file: " + e.getMessage());
                        break;
                    }
                }
                break;
            case 105:
                if (resultCode == RESULT_OK) {
                    String path = intent.getExtras().getString("file");
                    try {
                        File file = new File(path);
                        // A path that no longer exists is skipped silently.
                        if (file.exists()) {
                            // decodeFile yields null for data it cannot decode, which makes copy
                            // throw and lands in the generic catch. The copy is a mutable
                            // ARGB_8888 bitmap, so it can be changed in place.
                            Bitmap loaded = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true);
                            UndoHistory history = this.scene.undoStack;
                            // Clearing the states and resetting index to -1 empties the undo
                            // history, so undo cannot return to the previous image.
                            history.states.clear();
                            history.index = -1;
                            // image is a static field, reached through the SceneView class rather
                            // than through this scene.
                            SceneView.image.setBitmap(loaded);
                            this.scene.centerImage();
                            this.scene.invalidate();
                            break;
                        } else {
                            break;
                        }
                    } catch (OutOfMemoryError e) {
                        showErrorDialog(getString(R.string.error_out_of_memory));
                        break;
                    } catch (Exception e) {
                        this.scene.setText("Error opening file: " + e.getMessage());
                        break;
                    }
                }
                break;
            case 106:
                // Here the result carries a Uri rather than a path, and a missing intent or Uri is
                // ignored.
                if (resultCode == RESULT_OK && intent != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        Bitmap bitmap = null;
                        try {
                            // Passes the device screen's width and height in pixels, taken from
                            // the system display metrics.
                            bitmap = ImageUtils.loadBitmap(this, data, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
                        } catch (OutOfMemoryError e) {
                            showErrorDialog(getString(R.string.error_out_of_memory));
                        }
                        if (bitmap != null) {
                            UndoHistory history = this.scene.undoStack;
                            history.states.clear();
                            history.index = -1;
                            SceneView.image.setBitmap(bitmap);
                            this.scene.centerImage();
                            this.scene.invalidate();
                            break;
                        } else {
                            // The returns in this branch skip super.onActivityResult, unlike every
                            // path that ends in break.
                            return;
                        }
                    } else {
                        return;
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The palette button opens a dialog listing every palette in as many 160px columns as fit;
        // choosing one rebuilds the strip through PalettePickerCallback.
        if (view.getId() == R.id.toolPalette) {
            PalettePickerCallback palettePickerCallback = new PalettePickerCallback();
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.palette_manager_dialog);
            dialog.setTitle(getString(R.string.pal_manager));
            dialog.setCanceledOnTouchOutside(true);
            GridView gridView = (GridView) dialog.findViewById(R.id.paletteView);
            // As many 160px columns as fit.
            gridView.setNumColumns(GridView.AUTO_FIT);
            gridView.setColumnWidth(160);
            gridView.setAdapter(new PaletteAdapter(this.paletteList));
            gridView.setOnItemClickListener(new PaletteItemListener(palettePickerCallback, dialog));
            dialog.show();
            return;
        }
        // Palette slots land here. The primary slot is also a ColorSlotView, but it has its own
        // listener and never reaches this branch.
        if (view instanceof ColorSlotView) {
            this.scene.setColor(((ColorSlotView) view).getColor());
        }
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        String processName;
        super.onCreate(bundle);
        setContentView(R.layout.main);
        ImageButton imageButton = (ImageButton) findViewById(R.id.toolPalette);
        imageButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_color_lens, getTheme()));
        imageButton.setOnClickListener(this);
        this.scene = (SceneView) findViewById(R.id.scenePanel);
        this.paletteContainer = (LinearLayout) findViewById(R.id.palettePanel);
        this.settingsContainer = (LinearLayout) findViewById(R.id.settingsPanel);
        this.adContainer = (LinearLayout) findViewById(R.id.ad_view);
        // The primary slot is created in code rather than found in the layout, and showPalette
        // places it in the strip.
        this.primarySlot = new ColorSlotView(this);
        this.primarySlot.setOnClickListener(new ColorSlotClickListener());
        this.scene.setOnChangeColorListener(new ColorChangeListener());
        // Each ToolGroup is registered in menus under its own name, and the main group's item
        // names match the names of the other four groups. Undo, settings and the file entries use
        // addItem, while the drawing tools use addGroupItem.
        ToolbarController toolbarController = new ToolbarController((LinearLayout) findViewById(R.id.toolBar));
        ToolGroup toolGroup2 = new ToolGroup("main");
        toolGroup2.addItem("file", R.drawable.ic_new_file);
        toolGroup2.addItem("edit", 0);
        toolGroup2.addItem("shape", 0);
        toolGroup2.addItem("tools", 0);
        toolbarController.menus.put(toolGroup2.name, toolGroup2);
        ToolGroup toolGroup3 = new ToolGroup("file");
        toolGroup3.addItem("new", R.drawable.ic_note_add);
        toolGroup3.addItem("open", R.drawable.ic_folder);
        toolGroup3.addItem("save", R.drawable.ic_save);
        toolbarController.menus.put(toolGroup3.name, toolGroup3);
        ToolGroup toolGroup4 = new ToolGroup("edit");
        toolGroup4.addGroupItem("pencil", R.drawable.ic_edit);
        toolGroup4.addGroupItem("brush", R.drawable.ic_brush);
        toolGroup4.addGroupItem("fill", R.drawable.ic_fill);
        toolGroup4.addGroupItem("picker", R.drawable.ic_colorize);
        toolGroup4.addGroupItem("zoom", R.drawable.ic_find_glass);
        toolGroup4.addGroupItem("move", R.drawable.ic_move);
        toolGroup4.addItem("undo", R.drawable.ic_undo);
        toolGroup4.addGroupItem("eraser", R.drawable.ic_eraser);
        toolbarController.menus.put(toolGroup4.name, toolGroup4);
        ToolGroup toolGroup5 = new ToolGroup("shape");
        toolGroup5.addGroupItem("line", R.drawable.ic_line);
        toolGroup5.addGroupItem("rect_stroke", R.drawable.ic_rect);
        toolGroup5.addGroupItem("rect_fill", R.drawable.ic_rect_fill);
        toolGroup5.addGroupItem("circle_stroke", R.drawable.ic_circle);
        toolGroup5.addGroupItem("circle_fill", R.drawable.ic_circle_fill);
        toolGroup5.addGroupItem("zoom", R.drawable.ic_find_glass);
        toolGroup5.addGroupItem("move", R.drawable.ic_move);
        toolGroup5.addItem("undo", R.drawable.ic_undo);
        toolbarController.menus.put(toolGroup5.name, toolGroup5);
        ToolGroup toolGroup6 = new ToolGroup("tools");
        toolGroup6.addGroupItem("clone", R.drawable.ic_clone);
        toolGroup6.addGroupItem("zoom", R.drawable.ic_find_glass);
        toolGroup6.addGroupItem("move", R.drawable.ic_move);
        toolGroup6.addItem("settings", R.drawable.ic_settings);
        toolGroup6.addItem("undo", R.drawable.ic_undo);
        toolbarController.menus.put(toolGroup6.name, toolGroup6);
        // The main group is the menu the toolbar shows first.
        toolbarController.showMenu("main");
        // The click and long-press listeners are attached after the first menu is shown; the long
        // press opens the tool settings panel.
        toolbarController.activityListener = new ToolBarListenerImpl();
        toolbarController.longClickListener = new SettingsPanelListener();
        this.scene.setOnOperationListener(new SceneOperationListener());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Settings.instance must already exist here; App creates it when the application starts.
        showPalette(DEFAULT_PALETTE_INDEX);
        this.primarySlot.setMinimumHeight(Settings.instance.getInt("HEIGHT_SLOT", 80));
        this.scene.loadPreferences();
        try {
            // WebView needs its own data directory outside the main process
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The process name is found by matching this process's pid against the running
                // processes. If nothing matches, the name stays null.
                Iterator<ActivityManager.RunningAppProcessInfo> it = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
                while (true) {
                    if (it.hasNext()) {
                        ActivityManager.RunningAppProcessInfo next = it.next();
                        if (next.pid == android.os.Process.myPid()) {
                            processName = next.processName;
                            break;
                        }
                    } else {
                        processName = null;
                        break;
                    }
                }
                // A null name also differs from the package name, which gives the suffix
                // "null.webview".
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName + ".webview");
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the ad setup below still runs.
            e.printStackTrace();
        }
        MobileAds.initialize(this);
        AdManager adManager = new AdManager(this);
        // The singleton is set before the AdLoader task is posted and before onResume reads it.
        AdManager.instance = adManager;
        // An empty list means no test devices are configured.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(new ArrayList<>()).build());
        // Posting to the main looper runs the loader after onCreate returns, not inside it.
        new Handler(Looper.getMainLooper()).post(new AdLoader(this));
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        AdManager adManager = AdManager.instance;
        adManager.callback = null;
        BaseAdView baseAdView = adManager.adView;
        if (baseAdView != null) {
            baseAdView.setAdListener(null);
            adManager.adView.pause();
        }
        // Besides detaching and pausing, the banner is destroyed and dropped so the singleton no
        // longer refers to it; the interstitial reference is dropped too.
        if (adManager.adView != null) {
            adManager.adView.setAdListener(null);
            adManager.adView.pause();
            adManager.adView.destroy();
            adManager.adView.removeAllViews();
            adManager.adView = null;
        }
        if (adManager.interstitialAd != null) {
            adManager.interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // With UNDO_BACK on, which is the default, back undoes the last step instead of leaving,
        // and super is skipped so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && Settings.instance.preferences.getBoolean("UNDO_BACK", true)) {
            this.scene.undo();
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override // android.app.Activity
    public final void onPause() {
        AdManager adManager = AdManager.instance;
        // While paused, the shared AdManager has no callback, and its banner has no listener and
        // is paused; onResume reverses each of these steps.
        adManager.callback = null;
        BaseAdView baseAdView = adManager.adView;
        if (baseAdView != null) {
            baseAdView.setAdListener(null);
            adManager.adView.pause();
        }
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 leads to saving, 102 to opening; only a granted first result acts, and a denial
        // does nothing.
        if ((requestCode == 101 || requestCode == 102) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 101) {
                openSaveDialog();
            } else if (requestCode == 102) {
                openImageFile();
            }
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        AdManager adManager = AdManager.instance;
        // The callback is set first and adCallback is final and non-null, so the check below
        // always passes and any pending flag is cleared.
        adManager.callback = this.adCallback;
        BaseAdView baseAdView = adManager.adView;
        if (baseAdView != null) {
            baseAdView.resume();
            // The listener kept in AdManager is put back after the banner resumes.
            adManager.adView.setAdListener(adManager.adListener);
        }
        if (adManager.pending && adManager.callback != null) {
            adManager.pending = false;
        }
        super.onResume();
    }

    public final void openImageFile() {
        Intent intent = new Intent(this, FileManagerActivity.class);
        String externalStorageState = Environment.getExternalStorageState();
        boolean mounted = Environment.MEDIA_MOUNTED.equals(externalStorageState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState);
        // The root ends in a slash because the browser builds child paths by appending names. With
        // no storage mounted, the root is just "/".
        intent.putExtra("dir", (mounted ? Environment.getExternalStorageDirectory().getAbsolutePath() : "") + "/");
        // Only names containing .png or .jpg are listed, and the result comes back with code 105.
        intent.putExtra("filter", "(.*)\\.png|(.*)\\.jpg");
        startActivityForResult(intent, 105);
    }

    public final void openSaveDialog() {
        Intent intent = new Intent(this, SaveFileManagerActivity.class);
        String externalStorageState = Environment.getExternalStorageState();
        boolean mounted = Environment.MEDIA_MOUNTED.equals(externalStorageState) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageState);
        intent.putExtra("dir", (mounted ? Environment.getExternalStorageDirectory().getAbsolutePath() : "") + "/");
        // Only names containing .png are listed, and the chosen path comes back with code 104 to
        // be written there.
        intent.putExtra("filter", "(.*)\\.png");
        startActivityForResult(intent, 104);
    }

    /**
     * Rebuilds the strip: primary slot first, then one slot per colour of palette index, each with
     * its colour's index as id and all sharing selectionState.
     */
    public final void showPalette(int index) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing first also detaches the primary slot, so it can be added again without already
        // having a parent.
        this.paletteContainer.removeAllViews();
        this.paletteContainer.addView(this.primarySlot, layoutParams);
        // The height is read once and applied to every new slot.
        int slotHeight = Settings.instance.getInt("HEIGHT_SLOT", 80);
        // index must be a valid position in paletteList.palettes, or get throws.
        Palette palette = this.paletteList.palettes.get(index);
        for (int i = 0; i < palette.colors.size(); i++) {
            ColorSlotView colorSlotView = new ColorSlotView(this);
            colorSlotView.setColor((Integer) palette.colors.get(i));
            // A slot's id is its colour's position in the palette, starting at 0.
            colorSlotView.setId(i);
            colorSlotView.setOnClickListener(this);
            colorSlotView.setSelected(this.selectionState);
            colorSlotView.setMinimumHeight(slotHeight);
            this.paletteContainer.addView(colorSlotView, layoutParams);
        }
        this.paletteIndex = index;
    }

    public final void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The message comes from the caller, and OK only closes the dialog.
        builder.setMessage(message).setCancelable(true).setPositiveButton("OK", new NoOpDialogListener());
        builder.create().show();
    }
}
