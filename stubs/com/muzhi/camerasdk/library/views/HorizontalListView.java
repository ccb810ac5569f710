// Stands in for the camera SDK's HorizontalListView (com.muzhi.camerasdk.library), an outside
// library not served by any registry. Written from its callers: the helpers in
// photo.editor.listview and DoodleActivity.
package com.muzhi.camerasdk.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;

import photo.editor.listview.HorizontalListGestureListener;
import photo.editor.listview.HorizontalListLayoutRunnable;
import photo.editor.listview.HorizontalListViewObserver;

/**
 * Lays the adapter's views out in one horizontal row and scrolls it by finger or fling.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    /** The scroll offset the next layout moves to; onScroll adds to it. */
    public int nextX;

    /** The scroll offset of the current layout. */
    public int currentX;
    /** The largest offset, known once the last item has been laid out. */
    public int maxX = Integer.MAX_VALUE;
    /** Position of the item just left of the first child. */
    public int leftIndex = -1;
    /** x of the first child's left edge, 0 or less. */
    public int firstLeft;
    public boolean dataChanged;

    public Scroller scroller;
    public GestureDetector gestureDetector;
    public ArrayDeque<View> recycled = new ArrayDeque<>();
    public HorizontalListViewObserver observer = new HorizontalListViewObserver(this);

    public HorizontalListView(Context context) {
        super(context);
        init();
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        scroller = new Scroller(getContext());
        gestureDetector = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
    }

    /** Drops all children and scrolls back to the start. */
    public synchronized void reset() {
        // The children are kept for reuse by the same adapter.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.offer(getChildAt(i));
        }
        removeAllViewsInLayout();
        leftIndex = -1;
        firstLeft = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
    }

    /** Stops a running fling. */
    public boolean onDown(MotionEvent event) {
        scroller.forceFinished(true);
        return true;
    }

    /** Flings the offset; the layout follows it until the scroller stops. */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        reset();
        recycled.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        requestLayout();
    }

    /** No selection is kept. */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) | handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        synchronized (this) {
            if (dataChanged) {
                int keep = nextX;
                reset();
                nextX = keep;
                dataChanged = false;
            }
            if (scroller.computeScrollOffset()) {
                nextX = scroller.getCurrX();
            }
            if (nextX >= maxX) {
                nextX = maxX;
                scroller.forceFinished(true);
            }
            if (nextX <= 0) {
                nextX = 0;
                scroller.forceFinished(true);
            }
            moveTo(nextX);
            if (nextX > maxX) {
                // The end of the list turned up before the offset: stop at the end.
                nextX = maxX;
                scroller.forceFinished(true);
                moveTo(nextX);
            }
        }
        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        }
    }

    /**
     * Scrolls to the offset: adds the items that came into view, drops the ones that left it, and
     * places the rest.
     */
    private void moveTo(int offset) {
        firstLeft -= offset - currentX;
        currentX = offset;
        int width = getWidth();
        // Right side.
        int x = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            x += getChildAt(i).getMeasuredWidth();
        }
        int next = leftIndex + 1 + getChildCount();
        while (x < width && next < adapter.getCount()) {
            View child = obtain(next, -1);
            x += child.getMeasuredWidth();
            next++;
        }
        if (next == adapter.getCount()) {
            maxX = Math.max(0, currentX + x - width);
        }
        // Children wholly off the left or right edge.
        while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= 0) {
            firstLeft += getChildAt(0).getMeasuredWidth();
            leftIndex++;
            drop(0);
        }
        while (getChildCount() > 0 && x - getChildAt(getChildCount() - 1).getMeasuredWidth() >= width) {
            x -= getChildAt(getChildCount() - 1).getMeasuredWidth();
            drop(getChildCount() - 1);
        }
        // Left side.
        while (firstLeft > 0 && leftIndex >= 0) {
            View child = obtain(leftIndex, 0);
            firstLeft -= child.getMeasuredWidth();
            leftIndex--;
        }
        int childLeft = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
    }

    private View obtain(int position, int index) {
        View child = adapter.getView(position, recycled.poll(), this);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, lp, true);
        child.measure(
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0, lp.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, lp.height));
        return child;
    }

    private void drop(int index) {
        recycled.offer(getChildAt(index));
        removeViewInLayout(getChildAt(index));
    }
}
