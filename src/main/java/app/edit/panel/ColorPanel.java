package app.edit.panel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.alrilia.pipicamera.R;
import com.alrilia.pipicamera.pvview.ColorView;

public class ColorPanel extends PanelBase {
    public ColorView colorView;
    public ColorListener listener;

    /**
     * Bottom colour picker panel.
     */
    public ColorPanel(Context activity) {
        super(activity);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(activity.getResources().getColor(R.color.bottom_panel_bg));
        // colorView is only set by onCreateContentView(), so it must already have run from the base
        // constructor at this point.
        colorView.setOnColorChangedListener(new PaintColorForwarder(this));
    }

    @Override
    public View onCreateContentView() {
        View container = createPopupById(R.layout.panel_color);
        colorView = container.findViewById(R.id.colorPanel);
        return container;
    }

    public interface ColorListener {
        void onColorChanged(int color);
    }
}
