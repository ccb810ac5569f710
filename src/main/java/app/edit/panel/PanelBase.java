package app.edit.panel;

import android.content.Context;

import app.core.util.ResourceUtils;

import f.a.k;

/**
 * Base class for bottom panels that applies the shared popup offset.
 */
public abstract class PanelBase extends k {
    public PanelBase(Context context) {
        super(context);
        int convert = ResourceUtils.getPopupOffset();
        c.b(convert);
    }
}
