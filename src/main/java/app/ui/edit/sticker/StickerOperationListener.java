/*
 * Callbacks for the three touch phases on a sticker; each one receives the sticker view and the
 * motion event.
 */
package app.ui.edit.sticker;

import android.view.MotionEvent;

import com.alrilia.pipicamera.edit.sticker.StickerView;

public interface StickerOperationListener {

    void onPress(StickerView view, MotionEvent event);

    void onDrag(StickerView view, MotionEvent event);

    void onRelease(StickerView view, MotionEvent event);
}
