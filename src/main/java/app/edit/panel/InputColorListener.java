/*
 * Applies each color picked in TextInputPanel's color view to its text field and stores it in
 * textColor, which onClick later passes to applyEffect.
 */
package app.edit.panel;

import com.alrilia.pipicamera.pvview.ColorView;

public class InputColorListener implements ColorView.OnColorChangedListener {
    public final TextInputPanel panel;

    public InputColorListener(TextInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onColorChanged(int color) {
        panel.inputField.setTextColor(color);
        panel.textColor = color;
    }

}
