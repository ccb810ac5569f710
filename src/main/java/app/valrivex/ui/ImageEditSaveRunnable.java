/*
 * Saves the edited image in the same steps as ImageEditSaveAsRunnable but passes false to
 * saveImage. It then hides loading and posts a completion step that clears the saving flag.
 */
package app.valrivex.ui;

import android.graphics.Bitmap;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;

public class ImageEditSaveRunnable implements Runnable {
    public final ImageEditActivity activity;

    public ImageEditSaveRunnable(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageEditActivity.getImageView(activity).getFinalBitmap();
        ImageEditActivity.saveImage(activity,bitmap, false);
        activity.hideLoading();
        activity.getHandler().post(new ImageEditSaveDoneRunnable(this));
    }
}
