package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.content.Context;
import android.widget.Toolbar;

import androidx.appcompat.widget.ActionMenuView;

/**
 * Replacement for Material's bottom app bar: a Toolbar that keeps its running animators (W, a0),
 * a pending menu resource (0 for none), places its action menu and its button for an alignment
 * mode (0 centre, 1 end).
 */
public class BottomAppBar extends Toolbar {
    public Animator W;
    public Animator a0;
    public int pendingMenuResId;

    public BottomAppBar(Context context) {
        super(context);
    }

    /**
     * Places the action menu clear of the button for the alignment mode.
     */
    public void translateActionMenuView(ActionMenuView menuView, int mode, boolean animate, boolean changed) {
        // animate and changed are ignored and the menu moves at once, while Material's bar can
        // animate the move and takes layout direction into account.
        menuView.setTranslationX(-getFabTranslationX(mode));
    }

    /**
     * The button's horizontal offset from the bar's centre for the alignment mode.
     */
    public float getFabTranslationX(int mode) {
        return mode == 1 ? getWidth() / 2f : 0f;
    }
}
