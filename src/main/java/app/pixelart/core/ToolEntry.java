/*
 * Pairs a toolbar key with an icon resource; the constructor's argument order alone decides
 * reversed, which is true only when the icon comes first.
 */
package app.pixelart.core;

public final class ToolEntry {
    public final String key;
    public boolean reversed;
    public final int resId;

    public ToolEntry(String key, int resId) {
        this.reversed = false;
        this.resId = resId;
        this.key = key;
    }

    public ToolEntry(int resId, String key) {
        this.reversed = false;
        this.resId = resId;
        this.key = key;
        this.reversed = true;
    }
}
