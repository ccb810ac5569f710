/*
 * Handles a tap on a folder row in the photo picker's folder list. It marks only the tapped folder
 * selected and shows its title. It then refreshes the list, hides the folder panel and has the
 * grid adapter show that folder's photos by title.
 */
package app.valrivex.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.pipicamera.actpcp.PcxPhotosActivity;

import app.gallery.PhotoGroup;

import java.util.List;

public class PhotoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final PcxPhotosActivity activity;
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<PhotoGroup> folders = PcxPhotosActivity.getListAdapter(activity).getData();
        // Walks every folder so exactly one keeps selected set to true; for example, tapping
        // position 2 of 4 clears folders 0, 1 and 3 and sets folder 2.
        for (int i = 0; i < folders.size(); i++) {
            if (position == i) {
                folders.get(i).selected = true;
                PcxPhotosActivity.getTitleView(activity).setText( folders.get(i).title);
            } else {
                folders.get(i).selected = false;
            }
        }
        PcxPhotosActivity.getListAdapter(activity).notifyDataSetChanged();
        PcxPhotosActivity.setPanelVisible(activity, false);
        // Expects position to be a valid index into folders; the loop above uses the same list, so
        // the grid shows the folder that was just marked.
        PcxPhotosActivity.getGridAdapter(activity).showFolder(folders.get(position).title);
    }

    public PhotoItemClickListener(PcxPhotosActivity activity) {
        this.activity = activity;
    }
}
