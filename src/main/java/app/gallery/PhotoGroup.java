/*
 * One folder of photos with its title, a selection flag, and a cover taken from the first photo's
 * path.
 */
package app.gallery;

import com.alrilia.pipicamera.ppcphotos.Photo;

import java.util.ArrayList;

public class PhotoGroup
{
	public String title;
	public String coverPath;
	public boolean selected;
	public PhotoGroup(String title, ArrayList<Photo> photos)
	{
		this.title = title;
		this.photos = photos;
		// The list must be non-empty, or get(0) throws IndexOutOfBoundsException.
		this.coverPath = photos.get(0).path;
	}
	public ArrayList<Photo> getPhotos()
	{
		return this.photos;
	}
	public ArrayList<Photo> photos;
}
