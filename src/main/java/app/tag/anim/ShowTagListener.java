/*
 * At the end of a show animation, clears the tag group's hidden flag; visibility is not touched,
 * so the group must already be visible.
 */
package app.tag.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alrilia.pipicamera.edit.tag.TagViewGroup;

public class ShowTagListener extends AnimatorListenerAdapter {
    public final TagViewGroup tagGroup;

    public ShowTagListener(TagViewGroup tagViewGroup) {
        tagGroup = tagViewGroup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        tagGroup.setHiden(false);
    }
}
