/*
 * Task that only calls requestLayout on the list view, so a layout request can be deferred to
 * whenever the runnable is run or posted.
 */
package photo.editor.listview;

import com.muzhi.camerasdk.library.views.HorizontalListView;

public class HorizontalListLayoutRunnable implements Runnable {
    public final HorizontalListView listView;

    public HorizontalListLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
