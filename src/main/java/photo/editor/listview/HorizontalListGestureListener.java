/*
 * Turns gestures detected on a HorizontalListView into list behavior. Down and fling are handed
 * back to the view. Scrolling shifts its nextX offset and requests a layout. Long press and
 * confirmed single tap find the child under the finger and report it to the view's item listeners.
 * An item's adapter position is computed as leftIndex + 1 + child index.
 */
package photo.editor.listview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.muzhi.camerasdk.library.views.HorizontalListView;

public class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final HorizontalListView listView;

    public HorizontalListGestureListener(HorizontalListView listView) {
        this.listView=listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Changes nextX while holding the view's monitor, the same one HorizontalListViewObserver
        // holds when it sets dataChanged.
        synchronized(listView){
            // distanceX is positive when the finger moves left, so nextX grows. The int cast
            // truncates toward zero, so 12.7 adds 12 and the fraction from each event is lost.
            listView.nextX += (int)distanceX;
        }
        // Called outside the lock; the new offset takes effect on the next layout pass.
        listView.requestLayout();

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Only the first child under the press is reported; the break stops the search, and no
        // callback is made when the long-press listener is null.
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (isViewUnder(e, child)) {
                if (listView.getOnItemLongClickListener()!= null) {
                    // Position is leftIndex + 1 + i; for example, leftIndex 3 and child i = 2
                    // report position 6 and the adapter's item id for 6.
                    listView.getOnItemLongClickListener().onItemLongClick(listView,
                            child, listView.leftIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftIndex
                                    + 1 + i));
                }
                break;
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The same hit test as long press, but the click and the selected listeners are both
        // notified, each only when set.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isViewUnder(e, child)) {
                if (listView.getOnItemClickListener()!= null) {
                    listView.getOnItemClickListener().onItemClick(listView,
                            child, listView.leftIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftIndex
                                    + 1 + i));
                }
                if (listView.getOnItemSelectedListener() != null) {
                    listView.getOnItemSelectedListener().onItemSelected(listView,
                            child, listView.leftIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftIndex
                                    + 1 + i));
                }
                break;
            }
        }
        // Returns true even when no child was hit, so every confirmed tap is consumed.
        return true;
    }

    /**
     * Hit test in screen coordinates: the child's on-screen top-left plus its size gives the
     * rectangle, which is compared with the event's raw screen position. Rect.contains includes
     * the left and top edges but excludes the right and bottom; for a view at x 100 and width 50,
     * x 100 through 149 matches.
     */
    public final boolean isViewUnder(MotionEvent event, View view){
        Rect viewRect = new Rect();
        int[] viewCoords = new int[2];
        view.getLocationOnScreen(viewCoords);

        viewRect.set(viewCoords[0], viewCoords[1],
                viewCoords[0] + view.getWidth(), viewCoords[1] + view.getHeight());
        return viewRect.contains((int)event.getRawX(), (int)event.getRawY());
    }
}
