package app.ui.edit.config;

/**
 * One entry of the doodle tool list: the pen kind, its brush bitmap resource, the pen color, the
 * label and the icon resource.
 */
public class ToolItem {
    public PenType type;
    public int bitmapRes;
    public int color;
    public String label;
    public int iconRes;

    /**
     * Takes the values as given, without checks; zero resource ids or a null label are kept as
     * they are.
     */
    public ToolItem(PenType type, int bitmapRes, int color, String label, int iconRes) {
        this.type = type;
        this.bitmapRes = bitmapRes;
        this.color = color;
        this.label = label;
        this.iconRes = iconRes;
    }
}
