/*
 * Grid adapter for picking photos: each cell loads its thumbnail with Glide and shows a check
 * badge numbered by the photo's place in the shared SelectedPhotos list. Taps go to
 * PhotoClickListener, which reads this adapter's single-select flag, limit and callback through
 * the static accessors and then rebinds every cell so the numbers stay in order.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alrilia.pipicamera.ppcphotos.Photo;

import app.sticker.adapter.BaseItemAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoAdapter extends BaseItemAdapter
{
	public Context context;
	/**
	 * Upper bound on how many photos may be selected at once; PhotoClickListener ignores taps that
	 * would go past it.
	 */
	public int maxSelect = 9;
	public int mode;
	public OnSelectListener callback;
	public boolean singleSelect;
	
	public PhotoAdapter(@Nullable List<Photo> photos, Context context)
	{
		super(photos);
		this.context = context;
		mode = 6;
	}
	@Override
	public int getLayoutResId()
	{
		return 2131492935;
	}
	@Override
	public void bindViewHolder(BaseViewHolder holder, Object item)
	{
		Photo photo = (Photo) item;
		ImageView icon = holder.getView(2131296475);
		RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
		requestBuilder.load(photo.path);
		requestBuilder.into(icon);
		
		TextView checkView = holder.getView(2131296649);
		if(mode > 3)
		{
			mode = 4;
		}
		holder.getView(2131296662);
		// Reset to the unchecked look first, because a recycled holder still carries the badge of
		// the photo it showed before.
		checkView.setBackgroundResource(2131230817);
		checkView.setText("");
		
		// Mark the photo as checked and show its position if it is already selected
		Iterator<Photo> iterator = SelectedPhotos.selected.iterator(); 
        while(iterator.hasNext()) 
		{
            Photo selectedPhoto = iterator.next(); 
            // Paths are compared as strings, so a selected photo is found even when it is a
            // different object from this item.
            if (selectedPhoto.path.equals(photo.path)) 
			{
                checkView.setBackgroundResource(2131230820);
				// indexOf matches by path too, so a reloaded object gets its number in the selection.
				checkView.setText(String.valueOf(SelectedPhotos.selected.indexOf(photo) + 1));
				photo.selected = true;
			}
		}

		icon.setOnClickListener(new PhotoClickListener(this, photo, checkView));
	}
	public static boolean isSingleSelect(PhotoAdapter adapter)
	{
		return adapter.singleSelect;
	}

	public static int getMaxSelect(PhotoAdapter adapter)
	{
		return adapter.maxSelect;
	}

	public static OnSelectListener getCallback(PhotoAdapter adapter)
	{
		return adapter.callback;
	}
	
	/**
	 * Shows only the photos of the folder PhotoLoader keeps under this title.
	 */
	public void showFolder(String title)
	{
		// The folder list is copied, so changes made through this adapter don't reach
		// PhotoLoader's map. The title must be a key there, because a missing one yields null and
		// the copy then throws NullPointerException.
		setNewData(new ArrayList<>(PhotoLoader.folders.get(title)));
	}

	public interface OnSelectListener 
	{
		void onPhotosChecked();
	}

}
