package app.edit.panel;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;

import d.b.a.c.b.A;
import d.b.a.g.g_2;

/**
 * Image load callbacks; they return false, so the target still gets the result.
 */
public class ImageLoadListener implements g_2 {
    public final StickerPanel panel;

    public ImageLoadListener(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean a(@Nullable A e, Object model, d.b.a.g.a.i target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, d.b.a.g.a.i target, d.b.a.c.a_2 dataSource, boolean isFirstResource) {
        Bitmap bmp = (Bitmap) resource;
        if (panel.i() instanceof ImageEditActivity) {
            ImageEditActivity activity = (ImageEditActivity) panel.i();
            // Posted to the UI handler so the preview is updated on the UI thread and not inside
            // the load callback.
            activity.getUiHandler().post(new BitmapRunnable(this, activity, bmp));
        }
        return false;
    }
}
