package app.valrivex.ui;

/**
 * Posted to dismiss the host's dialog on the thread whose handler runs it.
 */
public class DismissDialogRunnable implements Runnable {
    public final DialogHost host;

    public DismissDialogRunnable(DialogHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        DialogHost.getDialog(host).dismiss();
    }
}
