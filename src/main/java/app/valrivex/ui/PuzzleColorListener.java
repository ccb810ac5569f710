/*
 * Applies a color chosen in the color panel as the puzzle preview's background and closes that
 * panel. It then clears any selection in the background panel.
 */
package app.valrivex.ui;


import app.edit.panel.BackgroundPanel;
import app.edit.panel.ColorPanel;

import com.alrilia.pipicamera.actpcp.PuzzleActivity;

public class PuzzleColorListener implements ColorPanel.ColorListener{
    public final PuzzleActivity activity;
    public PuzzleColorListener(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        activity.previewImage.setBackgroundColor(color);
        activity.colorPanel.dismiss();
        BackgroundPanel panel = PuzzleActivity.getBackgroundPanel(activity);
        // A position of -1 means nothing is selected. The adapter is reset and redrawn only when
        // an item was selected, so a solid color and a background item are never shown selected
        // together.
        if (panel.adapter.getSelectedPosition() != -1) {
            panel.adapter.setSelectedPosition(-1);
            panel.adapter.notifyDataSetChanged();
        }
    }
}
