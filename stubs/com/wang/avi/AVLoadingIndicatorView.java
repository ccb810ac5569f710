/*
 * Stand-in for the AVLoadingIndicatorView library (outside library, not served here): a plain
 * accent-coloured dot that fades in and out.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colour is fixed here; the real library reads the indicatorColor attribute.
        paint.setColor(Color.parseColor("#D4237A"));
    }

    public void smoothToShow() {
        setVisibility(VISIBLE);
        animate().alpha(1F).setDuration(200);
    }

    public void smoothToHide() {
        animate().alpha(0F).setDuration(200).withEndAction(() -> setVisibility(GONE));
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, Math.min(getWidth(), getHeight()) / 2F, paint);
    }
}
