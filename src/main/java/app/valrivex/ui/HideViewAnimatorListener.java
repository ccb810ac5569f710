package app.valrivex.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alrilia.pipicamera.actpcp.PcxPhotosActivity;

/**
 * Hides the bottom panel only once the animation ends, so it stays visible while it plays.
 */
public class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final PcxPhotosActivity activity;
    public HideViewAnimatorListener(PcxPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        PcxPhotosActivity.getBottomPanel(activity).setVisibility(View.GONE);
    }
}
