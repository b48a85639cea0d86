/*
 * Lists the operations the toolbar hands to the scene through setOperation.
 */
package app.pixelart.core;

public enum Tool {
    NONE,
    PENCIL,
    BRUSH,
    ERASER,
    ZOOM,
    MOVE,
    FILL,
    PICKER,
    LINE,
    RECT_STROKE,
    RECT_FILL,
    CIRCLE_STROKE,
    CIRCLE_FILL,
    CLONE;

    Tool() {
    }
}
