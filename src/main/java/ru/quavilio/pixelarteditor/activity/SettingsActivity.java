/*
 * Sets up the settings screen. After inflating the layout, it loads the stored UNDO_BACK flag into
 * the undo switch and attaches click listeners to the five option rows. The undo row gets its own
 * ActionClickListener. The zoom, grip size, grid color and slot height rows all share the single
 * clickListener instance, which is created along with the activity.
 */
package ru.quavilio.pixelarteditor.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import base.BaseActivity;

import ru.quavilio.pixelarteditor.R;

import app.pixelart.core.Settings;

import app.listeners.SettingsItemClickListener;

import actions.ActionClickListener;

public class SettingsActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public final SettingsItemClickListener clickListener = new SettingsItemClickListener(this);
    public SwitchCompat undoSwitch;

    @Override
    public final void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_settings);

        this.undoSwitch = findViewById(R.id.switch_undo);
        LinearLayout undoBtn = findViewById(R.id.btn_undo);
        LinearLayout zoomBtn = findViewById(R.id.btn_zoom);
        LinearLayout gripBtn = findViewById(R.id.btn_move_grip_size);
        LinearLayout gridBtn = findViewById(R.id.btn_grid_color);
        LinearLayout heightBtn = findViewById(R.id.btn_height_slot);

        // A missing UNDO_BACK key reads as true, so the switch starts checked when nothing is
        // stored. The switch is only read from preferences here, at creation.
        boolean backMove = Settings.instance.preferences.getBoolean("UNDO_BACK", true);
        undoSwitch.setChecked(backMove);
        undoBtn.setOnClickListener(new ActionClickListener(1,this));
        zoomBtn.setOnClickListener(clickListener);
        gridBtn.setOnClickListener(clickListener);
        gripBtn.setOnClickListener(clickListener);
        heightBtn.setOnClickListener(clickListener);
    }

}
