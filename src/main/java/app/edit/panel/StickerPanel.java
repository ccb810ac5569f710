/*
 * Bottom popup showing the images under the assets folder "pcsticker" in a four-column grid with
 * divider lines. A tap loads that sticker as a bitmap through Glide, and ImageLoadListener hands
 * the result to ImageEditActivity for preview. The grid is set up in the constructor, after the
 * base constructor has built recyclerView through onCreateContentView.
 */
package app.edit.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.pipicamera.R;

import app.core.util.ResourceUtils;
import app.sticker.adapter.ImageItemAdapter;


import java.util.ArrayList;
import java.util.List;

public class StickerPanel extends PanelBase {
    public RecyclerView recyclerView;
    public List<Uri> stickerUris;
    public int spanCount;

    public StickerPanel(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(context.getResources().getColor(R.color.bottom_panel_bg2));
        stickerUris = new ArrayList<>();
        try {
            String[] list = getContext().getAssets().list("pcsticker");
            // A null listing or any read error lands in the catch below, leaving the grid with the
            // URIs added so far, possibly none.
            for (String item : list) {
                stickerUris.add(ResourceUtils.getAssetUri("pcsticker/" + item));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        spanCount = 6;
        // Both orientations are added so lines appear between rows and between columns.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), OrientationHelper.VERTICAL));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), OrientationHelper.HORIZONTAL));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseQuickAdapter adapter = new ImageItemAdapter(stickerUris);
        recyclerView.setAdapter(adapter);
        if (spanCount < 3) {
            spanCount = 5;
        }
        adapter.onItemClickListener = new StickerClickListener(this);
    }

    /**
     * CheckResult is suppressed because the return values of the builder calls are not used.
     */
    @SuppressLint("CheckResult")
    public final void loadImage(final Uri item) {
        if (item == null) {
            return;
        }
        try {
            RequestBuilder request = Glide.with(getContext()).asBitmap();
            request.load(item);
            request.listener(new ImageLoadListener(this));
            // submit() runs the load without a target view; the bitmap reaches the editor only
            // through the listener.
            request.submit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.panel_background);
        recyclerView = view.findViewById(R.id.recyclerView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // Height is 40% of the screen, e.g. a 2000 px screen gives 800 px. This reuses the
        // background panel layout, whose list parent must be a FrameLayout for the cast.
        layoutParams.height = (int) (ResourceUtils.getScreenHeight() * 0.4F);
        return view;
    }
}
