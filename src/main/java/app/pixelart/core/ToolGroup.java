/*
 * Names one toolbar menu and its ordered entries; addItem makes entries with reversed false, while
 * addGroupItem swaps the arguments to make entries with reversed true.
 */
package app.pixelart.core;

import java.util.ArrayList;

public final class ToolGroup {
    public final ArrayList items = new ArrayList();
    public final String name;

    public ToolGroup(String name) {
        this.name = name;
    }

    public final void addItem(String key, int iconRes) {
        this.items.add(new ToolEntry(key, iconRes));
    }

    public final void addGroupItem(String groupKey, int iconRes) {
        this.items.add(new ToolEntry(iconRes, groupKey));
    }
}
