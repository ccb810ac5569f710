/*
 * Runnable that, when run, dismisses the dialog that BaseActivity.getDialog returns for the stored
 * host.
 */
package app.valrivex.ui;

import app.valrivex.core.ui.BaseActivity;

public class DismissDialogRunnable implements Runnable {
    public final BaseActivity host;

    public DismissDialogRunnable(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        BaseActivity.getDialog(host).dismiss();
    }
}
