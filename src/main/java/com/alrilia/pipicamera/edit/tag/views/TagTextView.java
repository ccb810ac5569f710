package com.alrilia.pipicamera.edit.tag.views;

import android.content.Context;
import android.widget.TextView;

import app.tag.anim.TagDirection;
import app.tag.view.TagItem;

/**
 * A text tag that TagViewGroup places on the side given by its direction.
 */
public class TagTextView extends TextView implements TagItem {
    /**
     * This stays null until setDirection is called, and TagViewGroup switches on it during
     * measure, layout and draw. Set it before adding the view.
     */
    public TagDirection direction;

    public TagTextView(Context context) {
        super(context);
    }

    public void setDirection(TagDirection direction) {
        this.direction = direction;
    }

    @Override
    public TagDirection getDirection() {
        return direction;
    }
}
