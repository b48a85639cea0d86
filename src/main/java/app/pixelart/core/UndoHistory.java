/*
 * Holds undo states in a list, with a cursor into it that starts before the first entry.
 */
package app.pixelart.core;

import java.util.ArrayList;

public final class UndoHistory {
    /**
     * Starts at -1, before any valid list position.
     */
    public int index = -1;
    public final ArrayList states = new ArrayList();
}
