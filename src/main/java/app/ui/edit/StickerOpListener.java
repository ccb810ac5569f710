/*
 * Sticker operation listener whose added, deleted and flipped callbacks all do nothing, and whose
 * constructor does not keep the view it is given.
 */
package app.ui.edit;

import com.alrilia.pipicamera.edit.BLBeautifyImageView;
import com.alrilia.pipicamera.edit.sticker.StickerView;

import app.ui.edit.sticker.Sticker;

public class StickerOpListener implements StickerView.OnStickerOperationListener {
    public StickerOpListener(BLBeautifyImageView view) {
    }

    public void onStickerAdded(Sticker sticker) {

    }

    public void onStickerDeleted(Sticker sticker) {

    }

    public void onStickerFlipped(Sticker sticker) {

    }
}
