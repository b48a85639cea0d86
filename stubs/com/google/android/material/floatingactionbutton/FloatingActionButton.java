package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

/**
 * Replacement for Material's floating action button: an ImageButton that can be shown, telling a
 * visibility listener.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    /**
     * Shows the button and tells the listener; fromUser is kept for the caller's sake only.
     */
    public void show(OnVisibilityChangedListener listener, boolean fromUser) {
        // The button becomes visible at once and the listener is told right away, while Material's
        // button can animate and tells the listener when the animation ends.
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShown(this);
        }
    }

    public abstract static class OnVisibilityChangedListener {
        public void onShown(FloatingActionButton fab) {
        }

        public void onHidden(FloatingActionButton fab) {
        }
    }
}
