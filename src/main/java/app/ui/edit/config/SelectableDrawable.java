/*
 * Wraps one drawable in a state list that reports itself as stateful. It tints that drawable with
 * the stored color, using SRC_ATOP, only while the selected state is present.
 */
package app.ui.edit.config;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectableDrawable extends StateListDrawable {
    public int tintColor;

    public SelectableDrawable(Drawable d, int colorTint) {
        this.tintColor = colorTint;
        addState(new int[]{android.R.attr.state_selected}, d);
        // The empty state set matches any state, so the same image also shows when the drawable is
        // not selected; only the tint marks selection.
        addState(new int[]{}, d);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] states) {
        boolean selected = false;
        for (int state: states) {
            if (state == android.R.attr.state_selected) {
                selected = true;
            }
        }
        if (selected) {
            super.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            super.clearColorFilter();
        }
        // The color filter is set before the superclass handles the change, so the drawable that
        // is picked draws with the tint already applied.
        return super.onStateChange(states);
    }
}
