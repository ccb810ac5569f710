package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.sticker.adapter.BaseItemAdapter;

import d.b.a.b_2;
import d.b.a.k;
import d.c.a.a.a.d_2;

import java.util.List;

/**
 * Binds each PhotoGroup to a row showing its cover, title, photo count and a selection mark.
 */
public class GroupAdapter extends BaseItemAdapter
{
    public Context context;

    public GroupAdapter(@Nullable List<PhotoGroup> photoGroups, Context context)
    {
        super(photoGroups);
        this.context = context;
    }

    @Override
    public void a(d_2 holder, Object item)
    {
        PhotoGroup photoGroup = (PhotoGroup) item;
        if (this.photoGroup > 3)
        {
            this.photoGroup = 5;
        }
        ImageView cover = (ImageView)holder.a(2131296466);
        // Loads the cover path as a Bitmap into the cover view.
        k<Bitmap> requestBuilder = b_2.c(this.context).a();
        requestBuilder.a(photoGroup.coverPath);
        requestBuilder.a(cover);
        holder.a(2131296639, photoGroup.title);
        // The count is the size of the group's list at bind time, shown as text.
        holder.a(2131296640, "" + photoGroup.getPhotos().size());
        ImageView image = (ImageView)holder.a(2131296479);
        byte select;
        // The mark is removed from layout when not selected, rather than hidden.
        if (photoGroup.selected)
        {
            select = View.VISIBLE;
        }
		else
		{
            select = View.GONE;
        }
        image.setVisibility(select);
    }
    @Override
    public int getLayoutResId()
    {
		photoGroup = 56;
        return 2131492936;
    }
	public int photoGroup;
}
