/*
 * Builds a 20-color palette that fades from the given color toward the channels of -16777216,
 * moving each channel by a twentieth of the gap at each step.
 */
package app.pixelart.core;

import android.graphics.Color;

public final class GradientPalette extends Palette {
    public GradientPalette(int color) {
        float r = Color.red(color);
        float g = Color.green(color);
        float b = Color.blue(color);
        float dr = (Color.red(-16777216) - r) / 20.0f;
        float dg = (Color.green(-16777216) - g) / 20.0f;
        float db = (Color.blue(-16777216) - b) / 20.0f;
        // The step is added after each color is stored, so the last color sits 19/20 of the way;
        // the casts truncate, so a channel at 100 with a step of -5 gives 100, 95, 90.
        for (int i = 0; i < 20; i++) {
            addColor(Color.rgb((int) r, (int) g, (int) b));
            r += dr;
            g += dg;
            b += db;
        }
    }
}
