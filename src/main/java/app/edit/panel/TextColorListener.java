/*
 * Sets each picked color on the target's getEditText, getMirrorText and getReflectText views, then
 * records it with setColor so all three and the stored value match.
 */
package app.edit.panel;

import com.alrilia.pipicamera.pvview.ColorView;

public class TextColorListener implements ColorView.OnColorChangedListener {
    public final TextColorTarget panel;

    public TextColorListener(TextColorTarget panel) {
        this.panel = panel;
    }

    @Override
    public void onColorChanged(int color) {
        panel.getEditText().setTextColor(color);
        panel.getMirrorText().setTextColor(color);
        panel.getReflectText().setTextColor(color);
        panel.setColor(color);
    }
}
