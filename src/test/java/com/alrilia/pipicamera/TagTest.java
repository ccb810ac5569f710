/*
 * Robolectric tests for the editor's tag feature and for the Parcel round trip of TagGroupModel.
 * The first opens the tag panel with the mosaic button and checks that blank text adds nothing. It
 * then types text, picks blue, confirms, and inspects the TagViewGroup added to the container. The
 * second writes a model to a Parcel, rewinds it and reads it back through CREATOR.
 */
package com.alrilia.pipicamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;
import com.alrilia.pipicamera.edit.tag.TagViewGroup;
import com.alrilia.pipicamera.edit.tag.model.TagGroupModel;
import com.alrilia.pipicamera.edit.tag.views.TagTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import app.core.util.ResourceUtils;
import app.edit.panel.TextColorTarget;
import app.tag.anim.TagDirection;

@RunWith(RobolectricTestRunner.class)
public class TagTest {

    @Test
    public void tagPanelEchoesTextTakesColourAndShowsTag() {
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class).setup().visible().get();
        FrameLayout container = activity.container;
        TextColorTarget panel = activity.tagPanel;
        View confirm = panel.getContentView().findViewById(R.id.iv_tag_confirm);
        // The tag panel is opened by the view with id mosaic.
        activity.findViewById(R.id.mosaic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isShowing());
        panel.getEditText().setText("   ");
        // Whitespace-only text closes the panel on confirm without adding a group to the
        // container.
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());
        assertEquals(0, container.getChildCount());

        activity.findViewById(R.id.mosaic).performClick();
        panel.getEditText().setText(" Sky ");
        // While typing, the mirror and reflect views copy the text untrimmed.
        assertEquals(" Sky ", panel.getMirrorText().getText().toString());
        assertEquals(" Sky ", panel.getReflectText().getText().toString());
        panel.colorView.setColor(Color.BLUE);
        assertEquals(Color.BLUE, panel.getEditText().getCurrentTextColor());
        assertEquals(Color.BLUE, panel.getMirrorText().getCurrentTextColor());
        assertEquals(Color.BLUE, panel.getReflectText().getCurrentTextColor());
        confirm.performClick();
        // Idling a full second of looper time lets delayed work run before the layout is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(panel.isShowing());

        // The container takes a height of 50 dp once the tag is added.
        assertEquals(ResourceUtils.dp2px(50), container.getHeight());
        TagViewGroup group = (TagViewGroup) container.getChildAt(0);
        assertEquals(Color.BLUE, group.paint.getColor());
        assertEquals(1, group.getChildCount());
        TagTextView tag = (TagTextView) group.getChildAt(0);
        // The shown tag text is trimmed, unlike the panel's echoes.
        assertEquals("Sky", tag.getText().toString());
        assertEquals(Color.BLUE, tag.getCurrentTextColor());
        assertEquals(TagDirection.RIGHT, tag.getDirection());
        // shown, its centre dot in the middle of the container
        assertEquals(View.VISIBLE, group.getVisibility());
        assertFalse(group.hiden);
        assertTrue(group.centerX > 0);
        // The group's position plus its centre offset puts the centre dot at the container's
        // middle, within one pixel on each axis.
        assertEquals(container.getWidth() / 2f, group.getX() + group.centerX, 1);
        assertEquals(container.getHeight() / 2f, group.getY() + group.centerY, 1);
        assertTrue(tag.getBottom() <= container.getHeight());
    }

    @Test
    public void tagGroupModelSurvivesParcel() {
        TagGroupModel model = new TagGroupModel(Arrays.asList(new TagGroupModel.Tag("a", 0), new TagGroupModel.Tag("b", 3)), 0.25f, 0.75f);
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed, or reading would start at the end of the written data.
        parcel.setDataPosition(0);
        TagGroupModel back = TagGroupModel.CREATOR.createFromParcel(parcel);
        assertEquals(2, back.getTags().size());
        assertEquals("a", back.getTags().get(0).getName());
        assertEquals(0, back.getTags().get(0).getDirection());
        assertEquals("b", back.getTags().get(1).getName());
        assertEquals(3, back.getTags().get(1).getDirection());
        assertEquals(0.25f, back.getPercentX(), 0);
        assertEquals(0.75f, back.getPercentY(), 0);
    }
}
