/*
 * Deferred task that calls PuzzleActivity.saveImage for the stored activity each time it is run,
 * such as after being posted to a handler.
 */
package app.valrivex.ui;

import com.alrilia.pipicamera.actpcp.PuzzleActivity;

public class PuzzleRefreshRunnable implements Runnable {
    public final PuzzleActivity activity;
    public PuzzleRefreshRunnable(PuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PuzzleActivity.saveImage(activity);
    }
}
