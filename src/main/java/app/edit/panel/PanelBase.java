package app.edit.panel;

import android.content.Context;
import android.view.View;

import app.core.util.ResourceUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Base class for bottom panels that applies the shared popup offset.
 */
public abstract class PanelBase extends BasePopupWindow {
    public PanelBase(Context context) {
        super(context);
        // The panel's views are built here, so they exist when the subclass constructor runs.
        setContentView(onCreateContentView());
        setOffsetY(ResourceUtils.getPopupOffset());
    }

    /**
     * Builds the panel's content view.
     */
    public abstract View onCreateContentView();
}
