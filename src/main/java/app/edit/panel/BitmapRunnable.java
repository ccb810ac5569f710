/*
 * Carries a decoded bitmap to ImageEditActivity.showPreview. ImageLoadListener posts it to the
 * activity's handler, so the preview call runs on that handler's thread rather than inside the
 * Glide callback.
 */
package app.edit.panel;

import android.graphics.Bitmap;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;

public class BitmapRunnable implements Runnable {
    public final ImageEditActivity activity;
    public final Bitmap bitmap;

    public BitmapRunnable(ImageLoadListener listener, ImageEditActivity editActivity, Bitmap image) {
        activity = editActivity;
        bitmap = image;
    }

    @Override
    public void run() {
        activity.showPreview(bitmap);
    }
}
