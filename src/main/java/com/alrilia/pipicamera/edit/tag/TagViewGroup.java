package com.alrilia.pipicamera.edit.tag;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import app.core.util.ResourceUtils;
import app.tag.anim.HideTagListener;
import app.tag.anim.ShowTagListener;
import app.tag.view.TagItem;

/**
 * A centre dot with its TagItems around it: LEFT/RIGHT items stacked beside the centre, TOP/BOTTOM
 * items stacked above/below it, each joined to the dot by a line.
 * It starts invisible and hidden; showWithAnimation() makes it appear.
 */
public class TagViewGroup extends ViewGroup {
    /**
     * Length of both the show and the hide animation, in milliseconds.
     */
    public static final int ANIM_DURATION = 300;

    public Paint paint;
    /**
     * Radius of the centre dot and the gap between the centre and the tags' near edges, in px.
     */
    public int radius;
    public int lineGap;
    /**
     * Where the centre stands in the parent, as fractions of its width and height.
     */
    public float percentX;
    public float percentY;
    /**
     * The centre inside this group, set by onMeasure.
     */
    public int centerX;
    public int centerY;
    public int leftHeight;
    /**
     * Total heights of the LEFT and RIGHT stacks, summed by onMeasure and read by onLayout to
     * centre each stack on the centre.
     */
    public int rightHeight;
    public boolean hiden;

    public TagViewGroup(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; without this the lines and the dot would never be
        // drawn.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(ResourceUtils.dp2px(1));
        radius = ResourceUtils.dp2px(4);
        lineGap = ResourceUtils.dp2px(16);
        hiden = true;
        setVisibility(INVISIBLE);
    }

    /**
     * Colour of the centre dot and lines.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void addTag(TagItem item) {
        // Every TagItem added must also be a View, or this cast throws ClassCastException.
        addView((View) item);
    }

    /**
     * This only stores the fractions; nothing here requests layout or moves the group.
     */
    public void setPercent(float x, float y) {
        percentX = x;
        percentY = y;
    }

    public void setHiden(boolean hiden) {
        this.hiden = hiden;
    }

    /**
     * Makes the group visible and grows it from its centre; ShowTagListener clears hiden at the end.
     */
    public void showWithAnimation() {
        setVisibility(VISIBLE);
        animateScale(0f, 1f, new ShowTagListener(this));
    }

    /**
     * Shrinks the group into its centre; HideTagListener makes it invisible and sets hiden at the end.
     */
    public void hideWithAnimation() {
        animateScale(1f, 0f, new HideTagListener(this));
    }

    /**
     * Fades and scales the group about its centre from one value to the other.
     */
    public void animateScale(float from, float to, AnimatorListenerAdapter listener) {
        // The pivot is the dot, so the group grows out of and shrinks into it. centerX and centerY
        // hold 0 until the first measure, which puts the pivot at the top-left corner.
        setPivotX(centerX);
        setPivotY(centerY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, View.ALPHA, from, to),
                ObjectAnimator.ofFloat(this, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, from, to));
        set.setDuration(ANIM_DURATION);
        set.addListener(listener);
        set.start();
    }


    /**
     * Tags take their natural size; the group is just big enough for the tags on each side of the
     * centre, so its size ignores the specs it is given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets each tag take its natural size, whatever constraints the group itself
        // was given.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
        int leftWidth = 0, rightWidth = 0, topWidth = 0, topHeight = 0, bottomWidth = 0, bottomHeight = 0;
        // These are fields, so they are reset here; onMeasure can run many times, and without the
        // reset the sums would keep growing.
        leftHeight = 0;
        rightHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must have a direction: a switch on a null enum throws
            // NullPointerException. A child with no direction therefore fails in measure, layout
            // and draw alike.
            TagItem item = (TagItem) getChildAt(i);
            int w = item.getMeasuredWidth();
            int h = item.getMeasuredHeight();
            switch (item.getDirection()) {
                case LEFT:
                    leftWidth = Math.max(leftWidth, w);
                    leftHeight += h;
                    break;
                case RIGHT:
                    rightWidth = Math.max(rightWidth, w);
                    rightHeight += h;
                    break;
                case TOP:
                    topWidth = Math.max(topWidth, w);
                    topHeight += h;
                    break;
                case BOTTOM:
                    bottomWidth = Math.max(bottomWidth, w);
                    bottomHeight += h;
                    break;
            }
        }
        // Half of the widest TOP/BOTTOM tag on each side lets those tags sit centred on the dot.
        // Half the taller LEFT/RIGHT stack does the same vertically.
        int halfTopBottom = Math.max(topWidth, bottomWidth) / 2;
        int halfLeftRight = Math.max(leftHeight, rightHeight) / 2;
        // Each distance from the centre is the largest of the dot radius, the centred half-size
        // and the stack plus its gap. For example, with radius 4, lineGap 16, one LEFT tag 100
        // wide and a TOP tag 60 wide: centerX = max(4, 30, 116) = 116. With no RIGHT tags, right =
        // max(4, 30, 0) = 30, so the width is 146.
        centerX = Math.max(Math.max(radius, halfTopBottom), leftWidth == 0 ? 0 : leftWidth + lineGap);
        int right = Math.max(Math.max(radius, halfTopBottom), rightWidth == 0 ? 0 : rightWidth + lineGap);
        centerY = Math.max(Math.max(radius, halfLeftRight), topHeight == 0 ? 0 : topHeight + lineGap);
        int bottom = Math.max(Math.max(radius, halfLeftRight), bottomHeight == 0 ? 0 : bottomHeight + lineGap);
        setMeasuredDimension(centerX + right, centerY + bottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LEFT and RIGHT stacks start half their total height above the centre, so each stack is
        // centred on it.
        int leftTop = centerY - leftHeight / 2;
        int rightTop = centerY - rightHeight / 2;
        // TOP tags stack upward from lineGap above the centre, so the first TOP child is the one
        // nearest the dot.
        int topBottom = centerY - lineGap;
        int bottomTop = centerY + lineGap;
        for (int i = 0; i < getChildCount(); i++) {
            TagItem item = (TagItem) getChildAt(i);
            int w = item.getMeasuredWidth();
            int h = item.getMeasuredHeight();
            switch (item.getDirection()) {
                case LEFT:
                    item.layout(centerX - lineGap - w, leftTop, centerX - lineGap, leftTop + h);
                    leftTop += h;
                    break;
                case RIGHT:
                    item.layout(centerX + lineGap, rightTop, centerX + lineGap + w, rightTop + h);
                    rightTop += h;
                    break;
                case TOP:
                    // Writing the right edge as left + w keeps the width exactly w even when w is
                    // odd.
                    item.layout(centerX - w / 2, topBottom - h, centerX - w / 2 + w, topBottom);
                    topBottom -= h;
                    break;
                case BOTTOM:
                    item.layout(centerX - w / 2, bottomTop, centerX - w / 2 + w, bottomTop + h);
                    bottomTop += h;
                    break;
            }
        }
    }

    /**
     * A line from the centre to the near edge of each tag, then the dot over them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            TagItem item = (TagItem) getChildAt(i);
            // Lines end at the tags' laid-out bounds, so they follow whatever onLayout placed.
            int midX = (item.getLeft() + item.getRight()) / 2;
            int midY = (item.getTop() + item.getBottom()) / 2;
            switch (item.getDirection()) {
                case LEFT:
                    canvas.drawLine(centerX, centerY, item.getRight(), midY, paint);
                    break;
                case RIGHT:
                    canvas.drawLine(centerX, centerY, item.getLeft(), midY, paint);
                    break;
                case TOP:
                    canvas.drawLine(centerX, centerY, midX, item.getBottom(), paint);
                    break;
                case BOTTOM:
                    canvas.drawLine(centerX, centerY, midX, item.getTop(), paint);
                    break;
            }
        }
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
