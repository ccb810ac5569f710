/*
 * Robolectric tests that start the puzzle screen with an image path extra and then drive it by
 * clicking its buttons, feeding picker results and setting colours. They check the preview
 * picture, the background list's marks and the file written on confirm. Each test first calls
 * open, which stores the built activity in the shared activity field that every helper reads. Work
 * that lands through the main looper is awaited with waitFor, which keeps idling that looper until
 * a condition holds. Pixel checks render canvasContainer into a fresh bitmap rather than trusting
 * view state.
 */
package com.alrilia.pipicamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;
import com.alrilia.pipicamera.actpcp.PcxPhotosActivity;
import com.alrilia.pipicamera.actpcp.PuzzleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The puzzle screen, opened the way the main screen opens it (empty path). */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
    /**
     * Set by open; every helper below reads it, so calling a helper before open throws a
     * NullPointerException.
     */
    PuzzleActivity activity;

    void open() {
        // Used by every test that needs no starting picture.
        open("");
    }

    void open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class).putExtra("imagePath", path);
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are measured and laid out before a test reads their sizes.
        activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().visible().get();
    }

    /**
     * Polls up to 100 times about 50 ms apart, roughly five seconds in all, idling the main looper
     * each round so posted results are delivered. A final idle and assert make the test fail if
     * the condition is still false.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Draws the container's whole view tree into a new ARGB bitmap of the container's size and
     * reads one pixel, so padding and background count too.
     */
    int canvasPixel(int x, int y) {
        View v = activity.canvasContainer;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    /**
     * Compares the four 8-bit channels one by one, from the low byte up. For example, 0xFF102030
     * and 0xFF112030 differ by 1 in red, so a tolerance of 2 passes and 0 fails.
     */
    static boolean near(int expected, int actual, int tolerance) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((expected >> shift & 255) - (actual >> shift & 255)) > tolerance) return false;
        }
        return true;
    }

    Bitmap background() {
        // Casts to BitmapDrawable, so this throws ClassCastException once a colour pick has set a
        // ColorDrawable background.
        return ((BitmapDrawable) activity.previewImage.getBackground()).getBitmap();
    }

    Bitmap asset(String name) throws Exception {
        // Decodes the asset directly, so the applied background can be compared with the file
        // pixel for pixel.
        return BitmapFactory.decodeStream(activity.getAssets().open("bg/" + name));
    }

    /** Marks (check icons) of the background list, 'x' shown, '-' not. */
    String marks() {
        // Idles first so pending adapter updates are bound; only attached children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.backgroundPanel.recyclerView;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(list.getChildAt(i).findViewById(R.id.select).getVisibility() == View.VISIBLE ? 'x' : '-');
        }
        return s.toString();
    }

    /** A blue 50x50 PNG in the cache folder. */
    static File bluePicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // Solid blue makes any pixel of the shown picture predictable, and PNG keeps it exact
        // where JPEG would not.
        picture.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    void assertShowsBluePicture() throws Exception {
        // Waits because the drawable may only be set after the main looper has run. The centre
        // pixel must then be exactly blue.
        waitFor(() -> activity.previewImage.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.previewImage.getVisibility());
        View c = activity.canvasContainer;
        assertEquals(Color.BLUE, canvasPixel(c.getWidth() / 2, c.getHeight() / 2));
    }

    @Test
    public void pathGivenAtStartIsShown() throws Exception {
        open(bluePicture().getPath());
        assertShowsBluePicture();
    }

    @Test
    public void browseOpensPickerAndShowsReturnedPicture() throws Exception {
        open();
        activity.findViewById(R.id.pcx_browse).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PcxPhotosActivity.class.getName(), started.intent.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a missing startType extra fails this check.
        assertEquals(2, started.intent.getIntExtra("startType", 0));

        // The key is read from the string resource, so the test follows the name the app itself
        // uses.
        Intent data = new Intent().putExtra(activity.getString(R.string.intent_extra_image_path), bluePicture().getPath());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        assertShowsBluePicture();
    }

    @Test
    public void cancelledOrEmptyPickLoadsNothing() throws Exception {
        open();
        activity.findViewById(R.id.pcx_browse).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, new Intent());
        // A null data intent with RESULT_OK stands for the empty pick, passed straight to
        // onActivityResult without receiveResult.
        activity.onActivityResult(10, Activity.RESULT_OK, null);
        // A fixed wait, not waitFor, because the check is that nothing happens. The sleep plus
        // idle give a load time to land before asserting there is still no drawable.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.previewImage.getDrawable());
    }

    @Test
    public void backgroundPanelAppliesFirstThenTappedOne() throws Exception {
        open();
        // The first asset is already applied right after open, before the panel is shown.
        assertTrue(background().sameAs(asset("bg_0.png")));
        activity.findViewById(R.id.pcx_background).performClick();
        assertTrue(activity.backgroundPanel.isShowing());
        assertEquals("x--", marks());

        // Tapping the third attached item moves the mark there and swaps the background.
        activity.backgroundPanel.recyclerView.getChildAt(2).performClick();
        assertEquals("--x", marks());
        assertTrue(background().sameAs(asset("bg_2.png")));
        // The background is drawn behind the photo, in the preview's padding.
        assertTrue(near(background().getPixel(0, 0), canvasPixel(0, 0), 2));
    }

    @Test
    public void colourPickReplacesBackgroundAndClosesPanel() throws Exception {
        open();
        activity.findViewById(R.id.pcx_background).performClick();
        assertEquals("x--", marks());
        activity.findViewById(R.id.pcx_toolbox).performClick();
        assertTrue(activity.colorPanel.isShowing());

        // This call alone must make the background a plain red ColorDrawable, clear every mark and
        // close the colour panel.
        activity.colorPanel.colorView.setNewCenterColor(Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) activity.previewImage.getBackground()).getColor());
        assertEquals("---", marks());
        assertFalse(activity.colorPanel.isShowing());
    }

    @Test
    public void confirmLocksStickersAndSavesCanvasForEditor() throws Exception {
        open();
        activity.findViewById(R.id.pcx_toolbox).performClick();
        activity.colorPanel.colorView.setNewCenterColor(Color.RED);
        activity.findViewById(R.id.pcx_confirm).performClick();
        // Checked straight after the click, before any idle, so the lock must be set
        // synchronously.
        assertTrue(activity.stickerView.locked);
        // finish() is the save's last step, after the editor is started and loading hidden.
        waitFor(activity::isFinishing);
        // The loading dialog must be the latest dialog shown and already hidden when finish runs.
        assertSame(PuzzleActivity.getDialog(activity), ShadowDialog.getLatestDialog());
        assertFalse(PuzzleActivity.getDialog(activity).isShowing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), next.getComponent().getClassName());
        // Saving uses a fixed file name under external storage, and the editor receives that same
        // path.
        String path = Environment.getExternalStorageDirectory() + "/PipiCamera/Puzzle/_IMG.jpg";
        assertEquals(path, next.getStringExtra("imagePath"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved image is twice the container's size in each dimension. At (10, 10) it must be
        // red within 10 per channel, since JPEG shifts colours slightly.
        assertEquals(activity.canvasContainer.getWidth() * 2, saved.getWidth());
        assertEquals(activity.canvasContainer.getHeight() * 2, saved.getHeight());
        assertTrue(near(Color.RED, saved.getPixel(10, 10), 10));
    }

    @Test
    public void failedSaveHidesLoadingUnlocksStickersAndTells() throws Exception {
        // A folder where the JPEG should go: the file can't be opened for writing.
        new File(Environment.getExternalStorageDirectory(), "PipiCamera/Puzzle/_IMG.jpg").mkdirs();
        open();
        activity.findViewById(R.id.pcx_confirm).performClick();
        assertTrue(activity.stickerView.locked);
        // The lock is seen set first and later cleared, so the failure path undoes it.
        waitFor(() -> !activity.stickerView.locked);
        assertFalse(PuzzleActivity.getDialog(activity).isShowing());
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        // A failed save must leave the screen open.
        assertFalse(activity.isFinishing());
    }
}
