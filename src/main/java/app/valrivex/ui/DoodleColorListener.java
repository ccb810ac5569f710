/*
 * Bridges ColorPanel color changes to the doodle screen: each picked color is passed, with the
 * stored activity, to the static DoodleActivity.updateColor.
 */
package app.valrivex.ui;

import app.edit.panel.ColorPanel;
import com.alrilia.pipicamera.actpcp.DoodleActivity;

public class DoodleColorListener implements ColorPanel.ColorListener {
    public final DoodleActivity activity;
    public DoodleColorListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        DoodleActivity.updateColor(activity, color);
    }
}
