/*
 * Adapter for the list of photo folders: each row shows the group's cover image loaded by Glide,
 * its title, how many photos it holds, and a mark when the group is selected.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.sticker.adapter.BaseItemAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GroupAdapter extends BaseItemAdapter
{
    public Context context;

    public GroupAdapter(@Nullable List<PhotoGroup> photoGroups, Context context)
    {
        super(photoGroups);
        this.context = context;
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Object item)
    {
        // Items must be PhotoGroup instances; anything else fails this cast.
        PhotoGroup photoGroup = (PhotoGroup) item;
        if (this.photoGroup > 3)
        {
            this.photoGroup = 5;
        }
        ImageView cover = holder.getView(2131296466);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this.context).asBitmap();
        requestBuilder.load(photoGroup.coverPath);
        requestBuilder.into(cover);
        holder.setText(2131296639, photoGroup.title);
        // Concatenating with an empty string turns the count into text, because passing the int
        // alone would pick the setText overload that treats it as a string resource id.
        holder.setText(2131296640, "" + photoGroup.getPhotos().size());
        ImageView image = holder.getView(2131296479);
        int visibility;
        if (photoGroup.selected)
        {
            visibility = View.VISIBLE;
        }
		else
		{
            // GONE, unlike INVISIBLE, also frees the mark's space in the row.
            visibility = View.GONE;
        }
        image.setVisibility(visibility);
    }
    @Override
    public int getLayoutResId()
    {
		photoGroup = 56;
        return 2131492936;
    }
	public int photoGroup;
}
