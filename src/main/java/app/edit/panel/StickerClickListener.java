/*
 * Handles taps in the sticker grid by passing the tapped sticker's URI to StickerPanel.loadImage;
 * tapping the same sticker again starts another load.
 */
package app.edit.panel;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class StickerClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final StickerPanel panel;

    public StickerClickListener(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        panel.loadImage(panel.stickerUris.get(position));
    }
}
