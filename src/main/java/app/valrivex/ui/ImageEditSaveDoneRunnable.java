/*
 * Final step of the plain save flow: posted by ImageEditSaveRunnable, it clears the image view's
 * saving flag on that task's activity.
 */
package app.valrivex.ui;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;

public class ImageEditSaveDoneRunnable implements Runnable {
    public final ImageEditSaveRunnable saveTask;
    public ImageEditSaveDoneRunnable(ImageEditSaveRunnable saveTask) {
        this.saveTask = saveTask;
    }
    @Override
    public void run() {
        ImageEditActivity.getImageView(saveTask.activity).setSaving(false);
    }
}
