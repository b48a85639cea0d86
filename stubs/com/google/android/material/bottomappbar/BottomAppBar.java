package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.widget.Toolbar;

import androidx.appcompat.widget.ActionMenuView;

/**
 * Replacement for Material's bottom app bar: a Toolbar that keeps its running animators (W, a0),
 * a pending menu resource (h0, 0 for none), places its action menu and its button for an
 * alignment mode (0 centre, 1 end).
 */
public class BottomAppBar extends Toolbar {
    public static int k0;
    public Animator W;
    public Animator a0;
    public int h0;

    public BottomAppBar(Context context) {
        super(context);
    }

    /**
     * Inflates the menu resource into the bar's menu.
     */
    public void k(int menuRes) {
        inflateMenu(menuRes);
    }

    /**
     * Places the action menu clear of the button for the alignment mode.
     */
    public void A(ActionMenuView menuView, int mode, boolean animate, boolean changed) {
        menuView.setTranslationX(-x(mode));
    }

    /**
     * The button's horizontal offset from the bar's centre for the alignment mode.
     */
    public float x(int mode) {
        return mode == 1 ? getWidth() / 2f : 0f;
    }
}
