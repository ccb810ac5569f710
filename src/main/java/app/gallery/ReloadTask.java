/*
 * Runnable body of a loader thread. It empties the instance's folder names and the shared folders
 * and allPhotos so a rescan doesn't duplicate entries, runs the scan, then posts LoadFinishedTask
 * to the listener's activity.
 */
package app.gallery;

import android.content.Context;

import app.valrivex.core.ui.LoadFinishedTask;
import app.valrivex.ui.PhotoSelectionListener;

public class ReloadTask implements Runnable
{
	public final PhotoLoader loader;
	public final Context context;
	public final PhotoLoader.LoadCallback callback;
	public ReloadTask(PhotoLoader loader, Context context, PhotoLoader.LoadCallback callback)
	{
		this.loader = loader;
		this.context = context;
		this.callback = callback;
	}
	@Override
	public void run()
	{
		PhotoLoader.getFolderNames(loader).clear();
		PhotoLoader.folders.clear();
		PhotoLoader.allPhotos.clear();
		PhotoLoader.runScan(loader, context);
		if(callback != null)
		{
			// The result is delivered through the activity's handler
			PhotoSelectionListener listener = (PhotoSelectionListener) callback;
			listener.activity.getHandler().post(new LoadFinishedTask(listener));
		}
	}
}
