/*
 * Plain value holder for one pen setting: its kind, color, stroke width, label and alpha. The
 * no-argument constructor leaves every field at its Java default.
 */
package app.ui.edit.config;

public class PenConfig {
    public PenType type;
    public int color;
    public int width;
    public String label;

    public int alpha;

    public PenConfig() {

    }


    public PenConfig(PenType type, int color, int width, String label, int alpha) {
        this.type = type;
        this.color = color;
        this.width = width;
        this.label = label;
        this.alpha = alpha;
    }
}
