/*
 * Restarts photo loading once the media scanner finishes a file. It calls the activity's loader
 * with the activity's own loader callback, so the picker reloads and can include the newly scanned
 * file.
 */
package app.valrivex.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.alrilia.pipicamera.actpcp.PcxPhotosActivity;

public class PhotosScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final PcxPhotosActivity activity;
    public PhotosScanCompletedListener(PcxPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        PcxPhotosActivity.getLoader(activity).startLoading(activity, PcxPhotosActivity.getLoaderCallback(activity));
    }
}
