/*
 * Scans the device media store on a background thread and groups the results by folder.
 * startLoading runs a ReloadTask that clears the shared lists and calls scanMedia. scanMedia reads
 * each image or video row, filters it, and adds it both to allPhotos and to its parent directory's
 * list in folders. The static folders map and allPhotos list are shared by every loader and by
 * PhotoAdapter.showFolder, while folderNames belongs to one instance. scanMedia checks
 * loaderThread for interruption, so it must run after startLoading has set that field.
 */
package app.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alrilia.pipicamera.PipApp;
import com.alrilia.pipicamera.ppcphotos.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class PhotoLoader
{
	public static int sortMode;
	public List<String> folderNames = new ArrayList<>();
	public boolean includeVideos;
	public boolean includeGifs;
	public Thread loaderThread;
	public static LinkedHashMap<String, List<Photo>> folders = new LinkedHashMap<>();
	public static List<Photo> allPhotos = new ArrayList<>();
	public final void scanMedia(Context context)
	{
		if(sortMode < 4)
		{
			sortMode = 5;
		}
		Uri uri = MediaStore.Files.getContentUri("external");
		String[] selectionArgs = new String[] { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) };
		ContentResolver resolver = context.getContentResolver();
		String[] columns = new String[] { "_id", "_data", "_display_name", "date_modified", "mime_type", "width", "height", "_size", "duration" };
		// Images and videos with a non-zero size, newest first
		String selection = "(media_type=? OR media_type=?) AND _size>0";
		String sortOrder = "date_modified DESC";
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			columns = new String[] { "_id", "_data", "_display_name", "date_modified", "mime_type", "width", "height", "_size", "duration" };
			selection = "(media_type=? OR media_type=?) AND _size>0";
		}
		Cursor cursor = resolver.query(uri, columns, selection, selectionArgs, sortOrder);
		
		// Put before any folder so that the all-photos entry, keyed by a string resource, comes
		// first in the map's insertion order; the second put after the loop keeps that position.
		folders.put(PipApp.appContext.getString(2131624070), allPhotos);
		if(cursor != null)
		{
			while(cursor.moveToNext())
			{
				// An interrupt stops the scan and leaves whatever rows were already added in the
				// lists.
				if(loaderThread.isInterrupted())
				{
					cursor.close();
					return;
				}
				else
				{
					int pathPos = cursor.getColumnIndex("_data");
					int namePos = cursor.getColumnIndex("_display_name");
					int dateModifiedPos = cursor.getColumnIndex("date_modified");
					int mimeTypePos = cursor.getColumnIndex("mime_type");
					int sizePos = cursor.getColumnIndex("_size");
					int durationPos = cursor.getColumnIndex("duration");
					int widthPos = 0;
					int heightPos = 0;
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					{
						widthPos = cursor.getColumnIndex("width");
						heightPos = cursor.getColumnIndex("height");
					}
					String path = cursor.getString(pathPos);
					String fileName = cursor.getString(namePos);
					long dateModified = cursor.getLong(dateModifiedPos);
					String mimeType = cursor.getString(mimeTypePos);
					long size = cursor.getLong(sizePos);
					long duration = cursor.getLong(durationPos);
					if(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(mimeType))
					{
						boolean isVideo = mimeType.toUpperCase(Locale.ROOT).contains("VIDEO");
						// A row is kept if it is not a video or videos are included, and if GIFs
						// are included or neither its path nor its MIME type ends in GIF. For
						// example, image/gif is dropped when includeGifs is false.
						if((includeVideos || !isVideo) && (includeGifs || (!path.toUpperCase(Locale.ROOT).endsWith("GIF") && !mimeType.toUpperCase(Locale.ROOT).endsWith("GIF"))))
						{
							int width = 0;
							int height = 0;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
							{
								// Videos keep a width and height of 0, and so does every item
								// below Jelly Bean.
								if(!isVideo)
								{
									width = cursor.getInt(widthPos);
									height = cursor.getInt(heightPos);
								}
							}
							File file = new File(path);
							if(file.exists() && file.isFile())
							{
								Photo photo = new Photo(fileName, path, dateModified, width, height, size, duration, mimeType);
								allPhotos.add(photo);
								// Folders are keyed by the parent directory's name alone, so
								// /a/Camera and /b/Camera share one list.
								String parentPathName = file.getParentFile().getName();
								boolean find = false;
								for(String f : folderNames)
								{
									if(f.equals(parentPathName))
									{
										find = true;
									}
								}
								if(!find)
								{
									folderNames.add(parentPathName);
									List<Photo> photos = new ArrayList<>();
									photos.add(photo);
									folders.put(parentPathName, photos);
								}
								else
								{
									folders.get(parentPathName).add(photo);
								}
							}
						}
					}
				}
			}
			folders.put(PipApp.appContext.getString(2131624070), allPhotos);
			cursor.close();
		}
	}
	
	public static List getFolderNames(PhotoLoader loader)
	{
		return loader.folderNames;
	}
	
	public static void runScan(PhotoLoader loader, Context context)
	{
		loader.scanMedia(context);
	}
	/**
	 * Returns the live static map, not a copy, so a scan that is still running can change it.
	 */
	public LinkedHashMap<String, List<Photo>> getFolders()
	{
		return folders;
	}

	public void startLoading(Context context, LoadCallback callback)
	{
		// Each call starts a fresh thread and replaces the stored one, so any scan still running
		// then checks the newer thread for interruption.
		loaderThread =  new Thread(new ReloadTask(this, context, callback));
		loaderThread.start();
    }

    /**
     * Declares no methods; ReloadTask casts it to PhotoSelectionListener, so any other
     * implementation fails there.
     */
    public interface LoadCallback
	{
		
	}
}
