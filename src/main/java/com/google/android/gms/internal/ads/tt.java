package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

import app.pixelart.core.DefaultPalette;
import app.pixelart.core.GradientPalette;
import app.pixelart.core.Palette;

/**
 * The editor's palettes: DefaultPalette first, then a gradient from the first colour of each run
 * of four in it.
 */
public final class tt {
    public final List<Palette> i = new ArrayList<>();

    public tt() {
        DefaultPalette palette = new DefaultPalette();
        i.add(palette);
        for (int k = 0; k + 4 <= palette.colors.size(); k += 4) {
            i.add(new GradientPalette((Integer) palette.colors.get(k)));
        }
    }
}
