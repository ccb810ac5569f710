/*
 * Pairs an edit activity with an image file. When run, it shows the save-success toast and passes
 * the file's absolute path to ImageEditActivity.scanMediaFile so the file is offered to the media
 * scanner.
 */
package app.valrivex.ui;

import com.alrilia.pipicamera.R;
import com.alrilia.pipicamera.actpcp.ImageEditActivity;

import app.core.util.ToastUtils;

import java.io.File;

public class SaveAndNotifyRunnable implements Runnable {
    public final ImageEditActivity activity;
    public final File imageFile;
    public SaveAndNotifyRunnable(ImageEditActivity activity, File imageFile) {
        this.activity = activity;
        this.imageFile = imageFile;
    }

    @Override
    public void run() {
        ToastUtils.show(R.string.save_success);
        ImageEditActivity.scanMediaFile(activity, imageFile.getAbsolutePath());
    }
}
