/*
 * Media-scanner completion callback; neither the constructor nor onScanCompleted keeps or acts on
 * any of its arguments.
 */
package app.valrivex.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;

public class ImageEditScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public ImageEditScanListener(ImageEditActivity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
