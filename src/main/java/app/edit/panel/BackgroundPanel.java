/*
 * Bottom popup that turns the files under the assets folder "bg" into URIs and shows them in a
 * horizontal list. On creation it applies the first one as the PuzzleActivity background, and
 * BackgroundClickListener swaps the background on later taps. The base constructor builds the
 * content view first, so recyclerView already exists when this constructor configures it.
 */
package app.edit.panel;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.pipicamera.R;
import com.alrilia.pipicamera.actpcp.PuzzleActivity;

import app.core.util.ResourceUtils;
import app.ui.list.BackgroundAdapter;

import java.util.ArrayList;
import java.util.List;

public class BackgroundPanel extends PanelBase {
    /**
     * Assigned by onCreateContentView while the base constructor runs; it has no initializer, so
     * that value is not overwritten after super() returns.
     */
    public RecyclerView recyclerView;
    public List<Uri> backgroundUris;
    public BackgroundAdapter adapter;
    /**
     * Set after super() returns but before the constructor body, so the body below can already use
     * it.
     */
    public Activity activity = getContext();

    public BackgroundPanel(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(context.getResources().getColor(R.color.bottom_panel_bg2));
        backgroundUris = new ArrayList<>();
        // Any exception here, such as a null listing or an empty folder making get(0) fail, is
        // printed. Construction then continues with the URIs gathered so far.
        try {
            String[] list = getContext().getAssets().list("bg");
            for (String item : list) {
                backgroundUris.add(ResourceUtils.getAssetUri("bg/" + item));
            }
            if (activity instanceof PuzzleActivity) {
                ((PuzzleActivity) activity).setBackgroundImage(backgroundUris.get(0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new BackgroundAdapter(backgroundUris);
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new BackgroundClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.panel_background);
        recyclerView = view.findViewById(R.id.recyclerView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // Height is 30% of the screen, e.g. a 2000 px screen gives 600 px. The cast needs the
        // list's parent in panel_background to be a FrameLayout.
        layoutParams.height = (int) (ResourceUtils.getScreenHeight() * 0.3F);
        return view;
    }
}
