/*
 * Bounds, measurement and layout calls matching View's own, plus a direction and a tag object, so
 * tag views can be placed through this interface.
 */
package app.tag.view;

import app.tag.anim.TagDirection;

public interface TagItem {

    int getLeft();

    /**
     * TagItem 的右边界
     */
    int getRight();

    int getTop();

    int getBottom();

    int getMeasuredWidth();

    int getMeasuredHeight();

    void layout(int l, int t, int r, int b);

    TagDirection getDirection();

    Object getTag();

    void setTag(Object tag);
}
