/*
 * Keeps the text's gradient shader and the width it was built for, and leaves building the shader
 * to a GradientApplier posted after a size change. Static helpers let that code read and store the
 * width and install the shader.
 */
package com.alrilia.pipicamera.pvview;

import android.content.Context;
import android.graphics.LinearGradient;
import android.util.AttributeSet;
import android.widget.TextView;

import app.colorui.GradientApplier;

/**
 * Text painted with a horizontal two-colour gradient, applied by GradientApplier once the view
 * has been measured.
 */
public class PcpColorTextView extends TextView {
    public int viewWidth;
    public LinearGradient linearGradient;

    public PcpColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewWidth stays 0 until setViewWidth stores a width, so once that has happened later
        // size changes post nothing.
        if (viewWidth == 0) {
            post(new GradientApplier(this));
        }
    }

    public static int getViewWidth(PcpColorTextView view) {
        return view.viewWidth;
    }

    public static void setViewWidth(PcpColorTextView view, int width) {
        view.viewWidth = width;
    }

    public static void setLinearGradient(PcpColorTextView view, LinearGradient gradient) {
        view.linearGradient = gradient;
        // A shader on the text paint colours every glyph; invalidate makes the view redraw with
        // it.
        view.getPaint().setShader(gradient);
        view.invalidate();
    }
}
