package app.valrivex.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.pipicamera.actpcp.PcxPhotosActivity;

/**
 * Selects the tapped folder, shows its name as the title, closes the folder list and loads that
 * folder's photos.
 */
public class PhotoItemClickListener implements BaseQuickAdapter.a_2 {
    public final PcxPhotosActivity activity;
    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < PcxPhotosActivity.getFolderAdapter(activity).folders.size(); i++) {
            // Exactly one folder ends up selected. A position outside the list clears all of them,
            // and then folders.get(position) throws.
            if (position == i) {
                PcxPhotosActivity.getFolderAdapter(activity).folders.get(i).selected = true;
                PcxPhotosActivity.getTitleView(activity).setText( PcxPhotosActivity.getFolderAdapter(activity).folders.get(i).name);
            } else {
                PcxPhotosActivity.getFolderAdapter(activity).folders.get(i).selected = false;
            }
        }
        PcxPhotosActivity.getFolderAdapter(activity).notifyDataSetChanged();
        PcxPhotosActivity.setFolderListVisible(activity, false);
        PcxPhotosActivity.getPhotoAdapter(activity).showFolder(PcxPhotosActivity.getFolderAdapter(activity).folders.get(position).path);
    }

    public PhotoItemClickListener(PcxPhotosActivity activity) {
        this.activity = activity;
    }
}
