/*
 * Deferred task that calls DoodleActivity.saveImage for the stored activity each time it is run,
 * such as after being posted to a handler.
 */
package app.valrivex.ui;

import com.alrilia.pipicamera.actpcp.DoodleActivity;

public class DoodleRefreshRunnable implements Runnable {
    public final DoodleActivity activity;
    public DoodleRefreshRunnable(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DoodleActivity.saveImage(activity);
    }
}
