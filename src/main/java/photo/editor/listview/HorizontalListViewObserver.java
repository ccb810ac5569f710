/*
 * Keeps a HorizontalListView in step with its adapter's data set. A change sets dataChanged under
 * the view's monitor, then redraws and relayouts. An invalidation resets the view first and then
 * does the same.
 */
package photo.editor.listview;

import android.database.DataSetObserver;

import com.muzhi.camerasdk.library.views.HorizontalListView;

public class HorizontalListViewObserver extends DataSetObserver {
    public final HorizontalListView listView;
    public HorizontalListViewObserver(HorizontalListView listView) {
        this.listView=listView;
    }
    @Override
    public void onChanged() {
        // Uses the same monitor the gesture listener holds when changing nextX.
        synchronized(listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        // Resets before invalidate and requestLayout, so the next layout pass starts from the
        // reset state instead of the old data.
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
