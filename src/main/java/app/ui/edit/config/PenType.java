/*
 * Kinds of pen that a PenConfig can carry, including an eraser and a stamp.
 */
package app.ui.edit.config;

public enum PenType {
    PEN_NORMAL,
    PEN_WATER,
    PEN_CRAYON,
    PEN_COLOR_BIG,
    PEN_ERASER,
    PEN_STAMP
}
