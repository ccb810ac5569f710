/*
 * Glide callback for sticker loads started by StickerPanel.loadImage. When a bitmap is ready and
 * the panel's context is an ImageEditActivity, it posts a BitmapRunnable to the activity's
 * handler; otherwise the bitmap is dropped.
 */
package app.edit.panel;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    public final StickerPanel panel;

    public ImageLoadListener(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves Glide's usual failure handling in place; nothing else happens on
        // failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast holds because loadImage builds the request with asBitmap.
        Bitmap bmp = (Bitmap) resource;
        if (panel.getContext() instanceof ImageEditActivity) {
            ImageEditActivity activity = (ImageEditActivity) panel.getContext();
            activity.getHandler().post(new BitmapRunnable(this, activity, bmp));
        }
        return false;
    }
}
