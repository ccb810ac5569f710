/*
 * Glide target that takes a loaded bitmap and shows it in a BLBeautifyImageView. It first gives
 * the bitmap's width-to-height ratio to the object returned by getRatioView, then passes the
 * bitmap to setImage.
 */
package app.ui.edit;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alrilia.pipicamera.edit.BLBeautifyImageView;

public class BitmapTarget extends SimpleTarget {
    public final BLBeautifyImageView view;

    public BitmapTarget(BLBeautifyImageView view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // Float division, so a 1080x1920 bitmap gives 0.5625 rather than the 0 that integer
        // division would give.
        float ratio = width / height;
        BLBeautifyImageView.getRatioView(view).setRatio(ratio);
        view.setImage(bitmap);
    }
}
