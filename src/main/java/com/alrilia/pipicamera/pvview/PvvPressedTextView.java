package com.alrilia.pipicamera.pvview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that dims while it is pressed.
 */
public class PvvPressedTextView extends TextView {

    public PvvPressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Every press change resets alpha, overriding any alpha set elsewhere on this view.
        setAlpha(pressed ? 0.5F : 1F);
    }
}
