package app.valrivex.ui;

import com.alrilia.pipicamera.PipTitleBar;

/**
 * Keeps the dialog host for the back action of the title bar.
 */
public class PipTitleBarListener implements PipTitleBar.BackListener {
    public final DialogHost host;

    public PipTitleBarListener(DialogHost host) {
        this.host = host;
    }
}
