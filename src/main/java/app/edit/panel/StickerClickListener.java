package app.edit.panel;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Loads the tapped sticker into the editor.
 */
public class StickerClickListener implements BaseQuickAdapter.a_2 {
    public final StickerPanel panel;

    public StickerClickListener(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        panel.loadImage(panel.stickerUris.get(i));
    }
}
