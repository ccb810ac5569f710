/*
 * Handles taps in the background list. A tap on a new row becomes the adapter's selection and the
 * list redraws. If the panel's activity is a PuzzleActivity, that row's URI is set as the
 * background.
 */
package app.edit.panel;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.pipicamera.actpcp.PuzzleActivity;

public class BackgroundClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final BackgroundPanel panel;

    public BackgroundClickListener(BackgroundPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Re-tapping the selected row does nothing, so the same background is not applied again.
        if (panel.adapter.selectedPosition == position) {
            return;
        }
        panel.adapter.selectedPosition = position;
        panel.adapter.notifyDataSetChanged();
        if (panel.activity instanceof PuzzleActivity) {
            ((PuzzleActivity) panel.activity).setBackgroundImage(panel.backgroundUris.get(position));
        }
    }
}
