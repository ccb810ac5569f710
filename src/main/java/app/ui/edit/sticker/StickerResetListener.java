/*
 * Operation listener that acts only on release, where it resets the view's current sticker by
 * calling resetCurrentSticker with 0.
 */
package app.ui.edit.sticker;

import android.view.MotionEvent;

import com.alrilia.pipicamera.edit.sticker.StickerView;

public class StickerResetListener implements StickerOperationListener {

    @Override
    public void onPress(StickerView view, MotionEvent event) {

    }

    @Override
    public void onDrag(StickerView view, MotionEvent event) {

    }

    @Override
    public void onRelease(StickerView view, MotionEvent event) {
        view.resetCurrentSticker(0);
    }
}
