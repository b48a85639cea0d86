/*
 * The index is the tapped grid position, counted from 0.
 */
package dialogs;

/**
 * Told which palette was chosen in the palette manager.
 */
public interface PaletteCallback {
    void onPaletteSelected(int index);
}
