package app.edit.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.pipicamera.R;

import app.core.util.ResourceUtils;
import app.sticker.adapter.ImageItemAdapter;

import d.b.a.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Four-column sticker grid loaded from the pcsticker asset folder.
 */
public class StickerPanel extends PanelBase {
    public RecyclerView recyclerView;
    public List<Uri> stickerUris;
    public int spanCount;

    public StickerPanel(Context context) {
        super(context);
        c(80);
        b(context.getResources().getColor(R.color.bottom_panel_bg2));
        stickerUris = new ArrayList<>();
        try {
            String[] list = i().getAssets().list("pcsticker");
            // If listing fails, the grid is left empty.
            for (String item : list) {
                stickerUris.add(ResourceUtils.getAssetUri("pcsticker/" + item));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        spanCount = 6;
        recyclerView.addItemDecoration(new b.t.a.l(i(), OrientationHelper.VERTICAL));
        recyclerView.addItemDecoration(new b.t.a.l(i(), OrientationHelper.HORIZONTAL));
        // The grid always has 4 columns; spanCount plays no part in the layout.
        recyclerView.setLayoutManager(new GridLayoutManager(i(), 4));
        BaseQuickAdapter adapter = new ImageItemAdapter(stickerUris);
        recyclerView.setAdapter(adapter);
        if (spanCount < 3) {
            spanCount = 5;
        }
        adapter.f = new StickerClickListener(this);
    }

    @SuppressLint("CheckResult")
    public final void loadImage(final Uri item) {
        // A null Uri is ignored.
        if (item == null) {
            return;
        }
        try {
            Activity activity = i();
            k request = d.b.a.b_2.b(activity).b(activity).a();
            // Sets the Uri as the model to load; the result comes back through ImageLoadListener.
            request.F = item;
            request.L = true;
            request.a(new ImageLoadListener(this));
            request.g();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View f() {
        // Reuses the background panel layout, but sets the grid height to 40% of the screen.
        View view = a(R.layout.panel_background);
        recyclerView = view.findViewById(R.id.recyclerView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height = (int) (ResourceUtils.getScreenHeight() * 0.4F);
        return view;
    }
}
