/*
 * Operation listener that drags the view's current sticker while the touch moves. On release, it
 * passes that sticker to onStickerFlipped of the view's operation listener, if one is set.
 */
package app.ui.edit.sticker;

import android.view.MotionEvent;

import com.alrilia.pipicamera.edit.sticker.StickerView;

public class StickerEditListener implements StickerOperationListener {

    @Override
    public void onPress(StickerView view, MotionEvent event) {

    }

    @Override
    public void onDrag(StickerView view, MotionEvent event) {
        view.dragCurrentSticker(event);
    }

    @Override
    public void onRelease(StickerView view, MotionEvent event) {
        if (view.getOnStickerOperationListener() != null) {
            view.getOnStickerOperationListener().onStickerFlipped(view.getCurrentSticker());
        }
    }
}
