/*
 * List adapter for filter entries. Each row loads the entry's preview Uri with Glide and shows its
 * title. The title uses the accent color when the entry is selected and the normal text color
 * otherwise.
 */
package app.ui.list;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.sticker.adapter.BaseItemAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.pipicamera.R;

import java.util.List;

public class FilterAdapter extends BaseItemAdapter {
    @Override
    public void bindViewHolder(BaseViewHolder holder, Object item) {
        // Each item must be a FilterItem; selection is read from the item itself rather than held
        // in the adapter.
        FilterItem data = (FilterItem) item;
        ImageView preview = holder.getView(R.id.preview);
        Context context = preview.getContext();
        Glide.with(context)
                .load(data.uri)
                .into(preview);

        TextView tv = holder.getView(R.id.title);
        tv.setText(data.title);
        // Both branches set the color, so a recycled row never keeps the highlight from a previous
        // row.
        if (data.selected)
            tv.setTextColor(context.getResources().getColor(R.color.colorAccent));
        else
            tv.setTextColor(context.getResources().getColor(R.color.textColor));
    }

    public FilterAdapter(@Nullable List data) {
        super(data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.adapter_item_filter;
    }
}
