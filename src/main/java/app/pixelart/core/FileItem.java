/*
 * Holds one file-manager row: an icon resource, a name, and a size preformatted as bytes,
 * kilobytes or megabytes.
 */
package app.pixelart.core;

public final class FileItem {
    public final int icon;
    public final String name;
    public final String sizeText;

    public FileItem(int icon, long size, String name) {
        this.name = name;
        this.icon = icon;
        if (size < 1024) {
            this.sizeText = size + "b";
        } else if (size < 1048576) {
            // Integer division truncates, so 1536 gives 1Kb.
            this.sizeText = (size / 1024) + "Kb";
        } else {
            this.sizeText = (size / 1048576) + "Mb";
        }
    }
}
