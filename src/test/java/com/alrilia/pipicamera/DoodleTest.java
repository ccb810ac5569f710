/*
 * Runs the doodle screen end to end under Robolectric. Each test writes a solid 60x40 PNG, opens
 * DoodleActivity on it, drives strokes and taps with synthetic MotionEvents, and reads pixels back
 * by redrawing the board. The helpers share the opened activity and the board's middle row y, so
 * px, drag and tapTool work only after open.
 */
package com.alrilia.pipicamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alrilia.pipicamera.actpcp.DoodleActivity;
import com.alrilia.pipicamera.actpcp.ImageEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ui.edit.config.PenType;

/** The doodle screen, opened with a picture the test writes. */
@RunWith(RobolectricTestRunner.class)
public class DoodleTest {
    /**
     * PICTURE fills the test picture; PEN is the colour a stroke has when no colour has been
     * picked.
     */
    static final int PICTURE = Color.rgb(30, 160, 60), PEN = 0xffd4237a;
    DoodleActivity activity;
    int y;

    /**
     * Always writes doodle.png but passes the path for the given name, so any other name points to
     * a file that does not exist.
     */
    void open(String name) throws Exception {
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doodle.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoodleActivity.class)
                .putExtra("imagePath", new File(file.getParentFile(), name).getPath());
        activity = Robolectric.buildActivity(DoodleActivity.class, intent).setup().visible().get();
        // The board is laid out by now, so y is its middle row.
        y = activity.boardView.getHeight() / 2;
    }

    /**
     * Draws the whole board into a new bitmap on every call, so the result includes every stroke
     * so far; x and y must lie inside the board.
     */
    int px(int x, int y) {
        View v = activity.boardView;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The down and up events sit on row y, with one move at the midpoint between them.
     */
    void drag(float x0, float x1, float y) {
        touch(activity.boardView, MotionEvent.ACTION_DOWN, x0, y);
        touch(activity.boardView, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y);
        touch(activity.boardView, MotionEvent.ACTION_UP, x1, y);
    }

    /** A finger tap on a tool, through the window, confirmed by the list's gesture detector. */
    void tapTool(int position) {
        View child = activity.toolList.getChildAt(position);
        int[] at = new int[2];
        child.getLocationInWindow(at);
        View decor = activity.getWindow().getDecorView();
        // Touches 20 px inside the child's top-left corner in window coordinates, because the
        // events go to the decor view.
        touch(decor, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20);
        touch(decor, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 20);
        // Advancing the clock by 400 ms lets delayed callbacks run, so the tap is recognised
        // before the test reads the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    TextView label(int position) {
        return activity.toolList.getChildAt(position).findViewById(R.id.tool_label);
    }

    /**
     * Compares the four bytes one by one, from blue at shift 0 to alpha at shift 24, each within
     * 6; for example, 0xff79615b passes against an expected 0xff7a615b.
     */
    static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), expected >> shift & 255, actual >> shift & 255, 6);
        }
    }

    @Test
    public void toolsDrawWithTheirBrushAndEraserBringsBackPicture() throws Exception {
        open("doodle.png");
        assertEquals(PICTURE, px(5, 5));
        assertEquals(3, activity.toolList.getChildCount());
        assertEquals("Solid color", label(0).getText().toString());
        assertEquals("Ink", label(1).getText().toString());
        assertEquals("Eraser", label(2).getText().toString());
        assertEquals(PEN, label(0).getCurrentTextColor());
        assertTrue(activity.toolList.getChildAt(0).findViewById(R.id.tool_icon).isSelected());

        // With the default 8 px brush, the stroke covers row y from x 50 to 250, but not the point
        // 10 px below it or the point left of where it starts.
        drag(50, 250, y);
        assertEquals(PEN, px(150, y));
        assertEquals(PICTURE, px(150, y + 10));
        assertEquals(PICTURE, px(40, y));

        tapTool(1);
        assertEquals(PEN, label(1).getCurrentTextColor());
        assertEquals(Color.BLACK, label(0).getCurrentTextColor());
        // Row y + 40 keeps the Ink stroke clear of the first stroke. The expected colour works out
        // to rgb(121, 97, 91); for example, red is (212 + 30) / 2.
        drag(100, 200, y + 40);
        // An Ink stroke is the pen colour at half alpha over the picture, where its dabs overlap too.
        assertNear(Color.rgb((0xd4 + 30) / 2, (0x23 + 160) / 2, (0x7a + 60) / 2), px(150, y + 40));

        // The eraser runs from 100 to 200 on row y. Inside that span the picture comes back, at x
        // 60 the first stroke remains, and the Ink stroke at y + 40 is untouched.
        tapTool(2);
        drag(100, 200, y);
        assertEquals(PICTURE, px(150, y));
        assertEquals(PEN, px(60, y));
        assertNotEquals(PICTURE, px(150, y + 40));
    }

    @Test
    public void sizeTabShowsSeekBarWhoseValueSizesTheCurrentTool() throws Exception {
        open("doodle.png");
        assertEquals(8, activity.boardView.brush.getWidth());
        tapTool(1);
        activity.inkTab.performClick();
        assertEquals(View.GONE, activity.toolList.getVisibility());
        assertEquals(View.VISIBLE, activity.sizeSeekBar.getVisibility());
        assertEquals(PEN, activity.inkTab.getCurrentTextColor());

        // Progress 9 must leave the Ink tool as the crayon pen with a 24 px brush. Its stroke then
        // reaches 12 px from the centre row, so y + 10 is coloured and y + 14 is not.
        activity.sizeSeekBar.setProgress(9);
        assertEquals(PenType.PEN_CRAYON, activity.boardView.penType);
        assertEquals(24, activity.boardView.brush.getWidth());
        drag(50, 250, y);
        assertNotEquals(PICTURE, px(150, y + 10));
        assertEquals(PICTURE, px(150, y + 14));

        activity.solidTab.performClick();
        assertEquals(View.VISIBLE, activity.toolList.getVisibility());
        assertEquals(View.GONE, activity.sizeSeekBar.getVisibility());
        assertEquals(Color.BLACK, activity.inkTab.getCurrentTextColor());
    }

    @Test
    public void colourPickedInPanelBecomesPenColour() throws Exception {
        open("doodle.png");
        activity.colorTab.performClick();
        assertTrue(activity.colorPanel.isShowing());
        // Picking a colour in the panel changes the pen colour but leaves the selected tool
        // unchanged.
        activity.colorPanel.colorView.setNewCenterColor(Color.BLUE);
        drag(50, 250, y);
        assertEquals(Color.BLUE, px(150, y));
        assertEquals(0, activity.toolAdapter.getSelectedIndex());
    }

    @Test
    public void saveWritesBoardAsJpegAndOpensEditor() throws Exception {
        open("doodle.png");
        drag(50, 250, y);
        activity.findViewById(R.id.doodle_save).performClick();
        // finish() is the save's last step, after the editor is started and loading hidden.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertSame(DoodleActivity.getDialog(activity), ShadowDialog.getLatestDialog());
        assertFalse(DoodleActivity.getDialog(activity).isShowing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), next.getComponent().getClassName());
        String path = Environment.getExternalStorageDirectory() + "/PipiCamera/Doodle/_IMG.jpg";
        assertEquals(path, next.getStringExtra("imagePath"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved picture is twice the board's width, so board coordinates double. (300, 2y)
        // lies on the stroke, which now runs from 100 to 500, and 2y + 30 is 15 board px below it,
        // outside the brush.
        assertEquals(activity.boardView.getWidth() * 2, saved.getWidth());
        // the picture's proportions (60x40), not the screen's
        assertEquals(1.5f, (float) saved.getWidth() / saved.getHeight(), 0.01f);
        assertNear(PEN, saved.getPixel(300, 2 * y));
        assertNear(PICTURE, saved.getPixel(300, 2 * y + 30));
    }

    @Test
    public void missingPictureLeavesBoardBlankButDrawable() throws Exception {
        // A name that was never written leaves the board transparent, yet strokes still draw on
        // it.
        open("missing.png");
        assertEquals(Color.TRANSPARENT, px(5, 5));
        drag(50, 250, y);
        assertEquals(PEN, px(150, y));
    }
}
