package com.alrilia.pipicamera.edit.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alrilia.pipicamera.R;

import app.ui.edit.sticker.DrawableStickerWithListener;
import app.ui.edit.sticker.Sticker;
import app.ui.edit.sticker.StickerDeleteListener;
import app.ui.edit.sticker.StickerEditListener;
import app.ui.edit.sticker.StickerOperationListener;
import app.ui.edit.sticker.StickerResetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws its children, then its stickers over them. The current sticker gets a frame and three
 * corner icons (delete, edit, reset) unless the view is locked or saving.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerFlipped(Sticker sticker);
    }

    // Vertex index (into getMappedVertices) of the corner each icon sits on, by icon tag:
    // delete top-left, edit bottom-right, reset top-right.
    public static final int[] ICON_CORNERS = {0, 6, 2};

    public List<Sticker> stickers = new ArrayList<>();
    // The matrix each sticker was placed with, restored by resetCurrentSticker.
    public Map<Sticker, Matrix> startMatrices = new HashMap<>();
    public List<DrawableStickerWithListener> icons;
    public Paint borderPaint;

    public Sticker currentSticker;
    public DrawableStickerWithListener currentIcon;

    public boolean locked;
    // Set while the picture is rendered for saving; hides the frame and icons.
    public boolean saving;

    public float lastX;
    public float lastY;

    public OnStickerOperationListener onStickerOperationListener;

    public StickerView(Context context) {
        super(context);
        init();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds the frame paint and the three icons; calling it again rebuilds them.
     */
    public void init() {
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        // A 2dp line.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);

        icons = new ArrayList<>();
        icons.add(createIcon(R.drawable.sticker_delete, 0, new StickerDeleteListener()));
        icons.add(createIcon(R.drawable.sticker_edit, 1, new StickerEditListener()));
        // The tags 0 to 2 index ICON_CORNERS, so a new icon needs a new entry there.
        icons.add(createIcon(R.drawable.sticker_reset, 2, new StickerResetListener()));
    }

    public DrawableStickerWithListener createIcon(int drawableId, int tag, StickerOperationListener listener) {
        DrawableStickerWithListener icon = new DrawableStickerWithListener(ContextCompat.getDrawable(getContext(), drawableId), tag);
        icon.listener = listener;
        return icon;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * Centres the sticker in the view, scaled down to fit if it is larger, and makes it current.
     */
    public void addSticker(Sticker sticker) {
        // Never enlarged above 1. For example, a 2000x400 sticker in a 1000x800 view gets scale
        // 0.5 and is placed at (0, 300). The view must be laid out, or the scale is 0.
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        // A copy, so later moves do not change the stored start.
        startMatrices.put(sticker, new Matrix(sticker.matrix));
        stickers.add(sticker);
        currentSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void removeCurrentSticker() {
        Sticker sticker = currentSticker;
        stickers.remove(sticker);
        startMatrices.remove(sticker);
        // Without a current sticker, nothing is removed, but the listener is still called with
        // null.
        currentSticker = null;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        invalidate();
    }

    /**
     * Moves the current sticker by the distance from the last touch point to the event.
     */
    public void dragCurrentSticker(MotionEvent event) {
        // Needs a current sticker; onTouchEvent calls this only when there is one.
        currentSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
        lastX = event.getX();
        lastY = event.getY();
        invalidate();
    }

    /**
     * Puts the current sticker back where addSticker placed it. The argument is not used.
     */
    public void resetCurrentSticker(int type) {
        currentSticker.matrix.set(startMatrices.get(currentSticker));
        invalidate();
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    /**
     * Moves each icon so it is centred on its corner of the current sticker.
     */
    public void placeIcons() {
        float[] vertices = currentSticker.getMappedVertices();
        for (DrawableStickerWithListener icon : icons) {
            // The entry is the x index, and i + 1 is the y.
            int i = ICON_CORNERS[icon.tag];
            icon.matrix.setTranslate(vertices[i] - icon.getWidth() / 2f, vertices[i + 1] - icon.getHeight() / 2f);
        }
    }

    public DrawableStickerWithListener findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        // Placed again here, since the sticker may have moved since the last draw.
        placeIcons();
        for (DrawableStickerWithListener icon : icons) {
            if (icon.containsPoint(x, y)) {
                return icon;
            }
        }
        return null;
    }

    // The last added sticker is drawn on top, so it is tested first.
    public Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).containsPoint(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // Locked or saving hides only the frame and icons; the stickers are still drawn.
        if (currentSticker != null && !locked && !saving) {
            // Vertices are top-left, top-right, bottom-left, bottom-right.
            float[] v = currentSticker.getMappedVertices();
            // Vertices 0, 2, 6, 4 go round the outline in order.
            canvas.drawLine(v[0], v[1], v[2], v[3], borderPaint);
            canvas.drawLine(v[2], v[3], v[6], v[7], borderPaint);
            canvas.drawLine(v[6], v[7], v[4], v[5], borderPaint);
            canvas.drawLine(v[4], v[5], v[0], v[1], borderPaint);
            placeIcons();
            for (DrawableStickerWithListener icon : icons) {
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Not consumed while locked, so the touch goes to the views underneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Icons of the current sticker come first; they overlap its corners.
                currentIcon = findIcon(lastX, lastY);
                if (currentIcon != null) {
                    currentIcon.onPress(this, event);
                } else {
                    // A tap on empty space makes this null, which hides the frame.
                    currentSticker = findSticker(lastX, lastY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.onDrag(this, event);
                } else if (currentSticker != null) {
                    dragCurrentSticker(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.onRelease(this, event);
                    // Cleared, so the next gesture that starts on the sticker drags it.
                    currentIcon = null;
                }
                break;
        }
        return true;
    }
}
