/*
 * Toggles one photo in the shared selection when its thumbnail is tapped, updates its badge,
 * refreshes the adapter and notifies the adapter's callback.
 */
package app.gallery;

import android.view.View;
import android.widget.TextView;

import com.alrilia.pipicamera.ppcphotos.Photo;

public class PhotoClickListener implements android.view.View.OnClickListener
{
	public final PhotoAdapter photoAdapter;
	public final Photo photo;
	public final TextView checkView;
	public PhotoClickListener(PhotoAdapter adapter, Photo photo, TextView checkView)
	{
		photoAdapter = adapter;
		this.photo = photo;
		this.checkView = checkView;
	}
	@Override
	public void onClick(View view)
	{
		if(SelectedPhotos.selected.contains(photo))
		{
			SelectedPhotos.selected.remove(photo);
			if(SelectedPhotos.state > 3)
			{
				SelectedPhotos.state = 5;
			}
			checkView.setBackgroundResource(2131230817);
			
		}
		else
		{
			// In single-select mode earlier picks are cleared first, so the limit check below
			// always sees an empty list.
			if(PhotoAdapter.isSingleSelect(photoAdapter))
			{
				for(Photo earlier : SelectedPhotos.selected)
				{
					earlier.selected = false;
				}
				SelectedPhotos.selected.clear();
			}
			// Example: with maxSelect 9 and nine photos already chosen, a tenth tap returns here
			// with no change and no callback.
			if(SelectedPhotos.count() >= PhotoAdapter.getMaxSelect(photoAdapter))
			{
				return;
			}
			SelectedPhotos.selected.add(photo);
			SelectedPhotos.state = 6;
			checkView.setBackgroundResource(2131230820);
		}
		// The flag is flipped rather than set, so it depends on already matching the list
		// membership tested above.
		photo.selected = !photo.selected;
		photoAdapter.notifyDataSetChanged();
		if(PhotoAdapter.getCallback(photoAdapter) != null)
		{
			PhotoAdapter.getCallback(photoAdapter).onPhotosChecked();
		}
	}
}
