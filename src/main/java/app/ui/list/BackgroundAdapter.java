/*
 * List adapter for background images given as Uris. Each row loads its Uri into the preview with
 * Glide and shows the select marker only on the row whose adapter position equals
 * selectedPosition. The selection starts at the first row. setSelectedPosition only records the
 * index, so markers change only when rows are bound again.
 */
package app.ui.list;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.sticker.adapter.BaseItemAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.pipicamera.R;

import java.util.List;

public class BackgroundAdapter extends BaseItemAdapter {
    @Override
    public void bindViewHolder(BaseViewHolder holder, Object item) {
        // Each item must be a Uri; any other type throws ClassCastException here.
        Uri data = (Uri) item;
        ImageView preview = holder.getView(R.id.preview);
        ImageView select = holder.getView(R.id.select);
        RequestBuilder<Drawable> request = Glide.with(select.getContext()).asDrawable();
        request.load(data);
        request.into(preview);
        // Both branches set the visibility, so a recycled row never keeps the marker from an
        // earlier binding.
        select.setVisibility(selectedPosition == holder.getAdapterPosition() ? View.VISIBLE : View.GONE);
    }

    public BackgroundAdapter(@Nullable List data) {
        super(data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_item_background;
    }


    public int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
