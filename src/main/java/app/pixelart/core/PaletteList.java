/*
 * Builds the whole list in the constructor, so position 0 is always the default palette.
 */
package app.pixelart.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's palettes: DefaultPalette first, then a gradient from the first colour of each run
 * of four in it.
 */
public final class PaletteList {
    public final List<Palette> palettes = new ArrayList<>();

    public PaletteList() {
        DefaultPalette palette = new DefaultPalette();
        palettes.add(palette);
        // Only full runs of four count: with 30 colours, k goes 0, 4, ... 24, which gives 7
        // gradients and 8 palettes in all, and the last 2 colours start none.
        for (int k = 0; k + 4 <= palette.colors.size(); k += 4) {
            palettes.add(new GradientPalette((Integer) palette.colors.get(k)));
        }
    }
}
