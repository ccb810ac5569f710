package app.ui.edit.sticker;

import android.view.MotionEvent;

import com.alrilia.pipicamera.edit.sticker.StickerView;

import app.ui.edit.StickerOpListener;

public class StickerEditListener implements StickerOperationListener {

    @Override
    public void onPress(StickerView view, MotionEvent event) {

    }

    /**
     * Dragging moves the view's current sticker.
     */
    @Override
    public void onDrag(StickerView view, MotionEvent event) {
        view.dragCurrentSticker(event);
    }

    @Override
    public void onRelease(StickerView view, MotionEvent event) {
        if (view.getOnStickerOperationListener() != null) {
            // A non-null listener must be a StickerOpListener, or this cast throws.
            StickerOpListener sol = (StickerOpListener) view.getOnStickerOperationListener();
            Sticker sticker = view.getCurrentSticker();
            sol.onStickerFlipped(sticker);
        }
    }
}
