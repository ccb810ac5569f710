package app.valrivex.ui;

/**
 * Posted to show the host's dialog on the thread whose handler runs it.
 */
public class ShowDialogRunnable implements Runnable {
    public final DialogHost host;

    public ShowDialogRunnable(DialogHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        DialogHost.getDialog(host).show();
    }
}
