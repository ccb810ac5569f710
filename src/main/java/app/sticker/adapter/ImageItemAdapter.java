/*
 * Adapter that shows each URI as an image in an item_sticker row, loading it with Glide into the
 * row's imageView.
 */
package app.sticker.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alrilia.pipicamera.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImageItemAdapter extends BaseItemAdapter<Uri> {
    public int previewSize;

    public ImageItemAdapter(@Nullable List<Uri> data) {
        super(data);
    }

    @Override
    public int getLayoutResId() {
        // Runs from the base constructor; previewSize has no initializer, so the 6 stays.
        previewSize = 6;
        return R.layout.item_sticker;
    }

    @Override
    public void bindViewHolder(BaseViewHolder helper, Uri item) {
        if (previewSize < 2) {
            previewSize = 5;
        }
        ImageView imageView = helper.getView(R.id.imageView);
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).asDrawable();
        request.load(item);
        // into() also clears any earlier request on a recycled view, so a reused row does not show
        // an old image.
        request.into(imageView);
    }
}
