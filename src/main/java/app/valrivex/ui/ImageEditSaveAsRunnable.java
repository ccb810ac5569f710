/*
 * Saves the edited image as a new copy. It takes the composed bitmap from the image view's
 * getFinalBitmap and passes it to ImageEditActivity.saveImage with the flag true, then hides the
 * loading indicator.
 */
package app.valrivex.ui;

import android.graphics.Bitmap;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;

public class ImageEditSaveAsRunnable implements Runnable {
    public final ImageEditActivity activity;

    public ImageEditSaveAsRunnable(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageEditActivity.getImageView(activity).getFinalBitmap();
        ImageEditActivity.saveImage(activity,bitmap, true);
        activity.hideLoading();
        // The saving flag is not cleared here; a follow-up posted to the activity's handler does
        // it, so setSaving runs on that handler's thread.
        activity.getHandler().post(new ImageEditSaveAsDoneRunnable(this));
    }
}
