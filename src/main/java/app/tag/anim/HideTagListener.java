/*
 * At the end of a hide animation, makes the tag group INVISIBLE, which keeps its layout space, and
 * sets its hidden flag.
 */
package app.tag.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alrilia.pipicamera.edit.tag.TagViewGroup;

public class HideTagListener extends AnimatorListenerAdapter {
    public final TagViewGroup tagGroup;

    public HideTagListener(TagViewGroup tagViewGroup) {
        tagGroup = tagViewGroup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        tagGroup.setVisibility(View.INVISIBLE);
        tagGroup.setHiden(true);
    }
}
