/*
 * Wraps the holo colour picker so that callers register this class's own one-method listener
 * instead of the picker's. The constructor hides the old-colour half of the centre and gives the
 * picker a ColorChangeListener built on this view; the static getter exposes whatever listener is
 * stored here.
 */
package com.alrilia.pipicamera.pvview;

import android.content.Context;
import android.util.AttributeSet;

import com.larswerkman.holocolorpicker.ColorPicker;

import app.colorui.ColorChangeListener;

/**
 * Colour wheel whose changes reach one OnColorChangedListener through ColorChangeListener.
 */
public class ColorView extends ColorPicker {
    public OnColorChangedListener colorChangeListener;

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowOldCenterColor(false);
        // Calls the picker's own setter, because the one-argument method below takes this class's
        // nested interface and so overloads it rather than overriding it.
        super.setOnColorChangedListener(new ColorChangeListener(this));
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangeListener = listener;
    }

    public static OnColorChangedListener getColorChangeListener(ColorView view) {
        return view.colorChangeListener;
    }

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}
