/*
 * Holds one mutable reference to a ColorSlotView, null until assigned.
 */
package app.pixelart.core;

import ru.quavilio.pixelarteditor.view.ColorSlotView;

public final class ColorSlotHolder {
    public ColorSlotView slotView = null;
}
