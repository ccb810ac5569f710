/*
 * Drawable sticker that also acts as a StickerOperationListener. It forwards press, drag and
 * release events to its listener field when that field is set and ignores them while it is null.
 * It also carries an integer tag chosen by the caller.
 */
package app.ui.edit.sticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.alrilia.pipicamera.edit.sticker.StickerView;

public class DrawableStickerWithListener extends DrawableSticker implements StickerOperationListener {

    /**
     * Stays null until the caller assigns it, and while it is null every callback does nothing.
     */
    public StickerOperationListener listener;

    public float downX;
    public float downY;

    public float minSize = 30;

    public int tag = 0;

    public DrawableStickerWithListener(Drawable drawable, int tag) {
        super(drawable);
        this.tag = tag;
    }

    @Override
    public void onPress(StickerView view, MotionEvent event) {
        if (listener != null) {
            listener.onPress(view, event);
        }
    }

    @Override
    public void onDrag(StickerView view, MotionEvent event) {
        if (listener != null) {
            listener.onDrag(view, event);
        }
    }

    @Override
    public void onRelease(StickerView view, MotionEvent event) {
        if (listener != null) {
            listener.onRelease(view, event);
        }
    }
}
