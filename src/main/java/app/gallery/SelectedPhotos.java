/*
 * Static selection shared by the photo adapter and click listener. The list keeps the order in
 * which photos were picked, and that order sets their badge numbers.
 */
package app.gallery;

import com.alrilia.pipicamera.ppcphotos.Photo;

import java.util.ArrayList;

public class SelectedPhotos
{
	public static ArrayList<Photo> selected = new ArrayList<>();
	public static int state;
	
	public static int count()
	{
		return selected.size();
	}
}
