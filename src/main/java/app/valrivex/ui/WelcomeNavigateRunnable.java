/*
 * Leaves the welcome screen when run: it starts MainActivity from the welcome activity's context,
 * then finishes the welcome activity so it leaves the back stack.
 */
package app.valrivex.ui;

import com.alrilia.pipicamera.actpcp.CpxWelcomeActivity;
import com.alrilia.pipicamera.actpcp.MainActivity;

public class WelcomeNavigateRunnable implements Runnable {
    public final CpxWelcomeActivity activity;
    public WelcomeNavigateRunnable(CpxWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.start(activity.getContext());
        activity.finish();
    }
}
