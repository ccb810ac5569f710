/*
 * Runnable that, when run, shows the dialog that BaseActivity.getDialog returns for the stored
 * host; it is the counterpart of DismissDialogRunnable.
 */
package app.valrivex.ui;

import app.valrivex.core.ui.BaseActivity;

public class ShowDialogRunnable implements Runnable {
    public final BaseActivity host;

    public ShowDialogRunnable(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        BaseActivity.getDialog(host).show();
    }
}
