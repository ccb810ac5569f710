/*
 * Relays color changes from ColorPanel's color view to the panel's listener; when no listener is
 * set the change is ignored.
 */
package app.edit.panel;

import com.alrilia.pipicamera.pvview.ColorView;

public class PaintColorForwarder implements ColorView.OnColorChangedListener {
    public final ColorPanel panel;

    public PaintColorForwarder(ColorPanel colorPanel) {
        panel = colorPanel;
    }

    @Override
    public void onColorChanged(int color) {
        if (panel.listener != null) {
            panel.listener.onColorChanged(color);
        }
    }
}
