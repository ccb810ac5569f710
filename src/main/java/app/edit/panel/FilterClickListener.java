/*
 * Handles taps in the filter list. A tap on a row other than the current one asks
 * ImageEditActivity to apply that filter index, marks only that FilterItem selected, redraws the
 * list and records the new index in the panel.
 */
package app.edit.panel;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.pipicamera.actpcp.ImageEditActivity;

public class FilterClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final FilterPanel panel;

    public FilterClickListener(FilterPanel filterPanel) {
        panel = filterPanel;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == panel.selectedIndex) {
            return;
        }
        if (panel.getContext() instanceof ImageEditActivity) {
            ImageEditActivity activity = (ImageEditActivity) panel.getContext();
            activity.applyFilter(position);
        }
        // Exactly one item ends up selected; e.g. moving from 0 to 2 clears item 0 and sets item
        // 2.
        for (int j = 0; j < panel.filters.size(); j++) {
            if (position == j) {
                panel.filters.get(j).selected = true;
            } else {
                panel.filters.get(j).selected = false;
            }
        }
        panel.adapter.notifyDataSetChanged();
        panel.selectedIndex = position;
    }
}
