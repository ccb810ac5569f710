/*
 * Bottom popup that lists the files under the assets folder "pcfilter" as FilterItems in a
 * horizontal list, with the first one pre-selected. Titles come from the filter_categories string
 * array. The list and its selection index live here and are changed by FilterClickListener on each
 * tap.
 */
package app.edit.panel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.pipicamera.R;

import app.core.util.ResourceUtils;
import app.ui.list.FilterAdapter;
import app.ui.list.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class FilterPanel extends PanelBase {
    public RecyclerView recyclerView;
    public List<FilterItem> filters;
    public String[] filterNames;
    public FilterAdapter adapter;
    public int pageSize;
    /**
     * Starts at 0, matching item 0 being the one marked selected.
     */
    public int selectedIndex;

    public FilterPanel(Context activity) {
        super(activity);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(activity.getResources().getColor(R.color.bottom_panel_bg));
        filterNames = activity.getResources().getStringArray(R.array.filter_categories);
        filters = new ArrayList<>();
        try {
            String[] list = getContext().getAssets().list("pcfilter");
            if (list != null) {
                int i = 0;
                while (true) {
                    if (i >= list.length) {
                        break;
                    }
                    FilterItem filterInfo = new FilterItem();
                    filterInfo.uri = ResourceUtils.getAssetUri("pcfilter/" + list[i]);
                    // Titles pair with files by index, so the string array needs at least as many
                    // entries as there are files. Otherwise the out-of-range read ends the loop
                    // through the catch below, keeping the items already added.
                    filterInfo.title = filterNames[i];
                    if (i == 0) {
                        filterInfo.selected = true;
                    }
                    filters.add(filterInfo);
                    i++;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // recyclerView was already assigned by onCreateContentView during the base constructor.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterAdapter(filters);
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new FilterClickListener(this);
        if (pageSize < 3) {
            pageSize = 5;
        }
        pageSize = 5;
    }


    @Override
    public View onCreateContentView() {
        View view  = createPopupById(R.layout.panel_filter);
        recyclerView = view.findViewById(R.id.filterRecyclerView);
        return view;
    }
}
