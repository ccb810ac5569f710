/*
 * Reacts to check changes in the photo grid by reading the global selected-photo count. With at
 * least one photo it refreshes the activity's count display; with none it resets the activity.
 */
package app.valrivex.ui;

import app.gallery.PhotoAdapter;
import app.gallery.SelectedPhotos;

import com.alrilia.pipicamera.actpcp.PcxPhotosActivity;

public class PhotosEmptyCheckListener implements PhotoAdapter.OnSelectListener {
    public final PcxPhotosActivity activity;

    public PhotosEmptyCheckListener(PcxPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotosChecked() {
        // show done button if we have photos
        if (SelectedPhotos.count() > 0) {
            PcxPhotosActivity.updateCount(activity);
        } else {
            // A count of zero, for example after unchecking the last photo, takes this branch.
            PcxPhotosActivity.reset(activity);
        }
    }
}
