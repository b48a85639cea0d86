package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

/**
 * Replacement for Material's floating action button: an ImageButton that can be shown, telling a
 * visibility listener (a_2: a when hidden, b when shown).
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    /**
     * Shows the button and tells the listener; fromUser is kept for the caller's sake only.
     */
    public void k(a_2 listener, boolean fromUser) {
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.b();
        }
    }

    public abstract static class a_2 {
        public void a(FloatingActionButton fab) {
        }

        public void b() {
        }
    }
}
