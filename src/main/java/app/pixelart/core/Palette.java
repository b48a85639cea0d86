/*
 * Stores colors as boxed ints in insertion order; subclasses fill it from their constructors.
 */
package app.pixelart.core;

import java.util.ArrayList;

public class Palette {
    public final ArrayList colors = new ArrayList();

    public final void addColor(int color) {
        this.colors.add(Integer.valueOf(color));
    }
}
