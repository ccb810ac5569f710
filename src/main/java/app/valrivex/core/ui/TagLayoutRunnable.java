package app.valrivex.core.ui;

import android.widget.FrameLayout;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;
import com.alrilia.pipicamera.edit.tag.TagViewGroup;

/**
 * Posted to the container after the group is added, so it runs once the container has measured
 * and laid out the group: puts the group's centre at its percent position and shows it.
 */
public class TagLayoutRunnable implements Runnable {
    public final ImageEditActivity activity;
    public final TagViewGroup view;

    public TagLayoutRunnable(ImageEditActivity activity, TagViewGroup view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        FrameLayout container = ImageEditActivity.getContainer(activity);
        // For example, a 1000px wide container, percentX 0.5 and centerX 120 give x = 380, which
        // puts the group's centre at 500.
        view.setX(container.getWidth() * view.percentX - view.centerX);
        view.setY(container.getHeight() * view.percentY - view.centerY);
        view.showWithAnimation();
    }
}
