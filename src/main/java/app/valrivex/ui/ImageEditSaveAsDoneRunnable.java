/*
 * Final step of the save-as flow: posted by ImageEditSaveAsRunnable, it clears the image view's
 * saving flag on the activity held by that task.
 */
package app.valrivex.ui;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;

public class ImageEditSaveAsDoneRunnable implements Runnable {
    public final ImageEditSaveAsRunnable saveAsTask;
    public ImageEditSaveAsDoneRunnable(ImageEditSaveAsRunnable saveAsTask) {
        this.saveAsTask = saveAsTask;
    }
    @Override
    public void run() {
        ImageEditActivity.getImageView(saveAsTask.activity).setSaving(false);
    }
}
