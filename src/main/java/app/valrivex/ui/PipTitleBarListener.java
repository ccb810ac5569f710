/*
 * Stores the host activity for use as a title-bar back listener; this class overrides no callback
 * methods.
 */
package app.valrivex.ui;

import com.alrilia.pipicamera.PipTitleBar;

import app.valrivex.core.ui.BaseActivity;


public class PipTitleBarListener implements PipTitleBar.BackListener {
    public final BaseActivity host;

    public PipTitleBarListener(BaseActivity host) {
        this.host = host;
    }
}
