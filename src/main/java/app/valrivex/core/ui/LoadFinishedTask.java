package app.valrivex.core.ui;

import com.alrilia.pipicamera.actpcp.PcxPhotosActivity;
import com.alrilia.pipicamera.ppcphotos.Photo;

import app.gallery.PhotoGroup;
import app.gallery.PhotoLoader;
import app.gallery.SelectedPhotos;
import app.valrivex.ui.PhotoSelectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs on the picker's handler after a scan: every photo goes into the grid, and each folder of
 * the scan into the folder list, the all-photos entry first, marked and named in the title.
 */
public class LoadFinishedTask implements Runnable {
    public final PhotoSelectionListener listener;

    public LoadFinishedTask(PhotoSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PcxPhotosActivity activity = listener.activity;
        List<PhotoGroup> groups = new ArrayList<>();
        // Groups follow the iteration order of PhotoLoader.folders; whichever comes first is the
        // one marked and named in the title.
        for (Map.Entry<String, List<Photo>> entry : PhotoLoader.folders.entrySet()) {
            // A group needs a cover, so an empty folder is left out.
            if (!entry.getValue().isEmpty()) {
                // Copied, so later changes to the loader's lists do not change the adapter's data.
                groups.add(new PhotoGroup(entry.getKey(), new ArrayList<>(entry.getValue())));
            }
        }
        // With no non-empty folder, nothing is marked and the title keeps its old text.
        if (!groups.isEmpty()) {
            groups.get(0).selected = true;
            PcxPhotosActivity.getTitleView(activity).setText(groups.get(0).title);
        }
        PcxPhotosActivity.getListAdapter(activity).setNewData(groups);
        PcxPhotosActivity.getGridAdapter(activity).setNewData(new ArrayList<>(PhotoLoader.allPhotos));
        // A photo that joined the selection before this reload (the camera's shot) is counted.
        if (SelectedPhotos.count() > 0) {
            PcxPhotosActivity.updateCount(activity);
        }
    }
}
