/*
 * Tests the image editor under Robolectric on a two-colour picture. It checks the display ratio,
 * filters, frame and text stickers, the adjust panel and saving, and also checks the ImageFilter
 * maths on its own. Each activity test calls open(), which writes the picture, starts the activity
 * and waits for the background load; the later helpers read through the shared activity, view and
 * stickers fields. Colour checks use near() with a per-channel tolerance. Sticker coordinates
 * assume the 200x100 picture is shown at 320x160, a scale of 1.6.
 */
package com.alrilia.pipicamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alrilia.pipicamera.actpcp.ImageEditActivity;
import com.alrilia.pipicamera.edit.BLBeautifyImageView;
import com.alrilia.pipicamera.edit.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.edit.panel.FilterPanel;
import app.edit.panel.StickerPanel;
import app.edit.panel.TextInputPanel;
import app.ui.edit.StickerOpListener;
import app.ui.edit.sticker.Sticker;
import app.ui.edit.sticker.TextSticker;
import photo.editor.filter.ImageFilter;

/**
 * The image editor, opened on a 200x100 picture whose left half is LEFT and right half RIGHT.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {
    /**
     * Colours of the left and right halves; the checks below sample (10, 50) in LEFT and (190, 50)
     * in RIGHT.
     */
    static final int LEFT = Color.rgb(200, 80, 40), RIGHT = Color.rgb(60, 120, 180);

    ImageEditActivity activity;
    BLBeautifyImageView view;
    StickerView stickers;

    /**
     * Runs the queued main-looper tasks without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Retries up to 100 times with 50 ms sleeps so that background threads can post their results,
     * then idles once more and asserts. A condition that is still false after about 5 s fails the
     * test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Each channel within tolerance. */
    static void near(int expected, int actual, int tolerance) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(message, Color.red(expected), Color.red(actual), tolerance);
        assertEquals(message, Color.green(expected), Color.green(actual), tolerance);
        assertEquals(message, Color.blue(expected), Color.blue(actual), tolerance);
    }

    /**
     * The event and down times are both 0, since these tests depend only on positions.
     */
    static void touch(View target, int action, float x, float y) {
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A single move jumps straight to the target, so the whole offset arrives in one step.
     */
    static void drag(View target, float x, float y, float toX, float toY) {
        touch(target, MotionEvent.ACTION_DOWN, x, y);
        touch(target, MotionEvent.ACTION_MOVE, toX, toY);
        touch(target, MotionEvent.ACTION_UP, toX, toY);
    }

    static String write(Bitmap picture, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Columns 0 to 99 are LEFT and columns 100 to 199 are RIGHT, across all 100 rows.
     */
    void open() throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(LEFT);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 100; y++) picture.setPixel(x, y, RIGHT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class).putExtra("imagePath", write(picture, "in.png"));
        activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().visible().get();
        view = activity.imageView;
        stickers = view.stickerView;
        // The bitmap loads in the background, so every test must wait before reading it.
        waitFor(() -> view.bitmap != null);
    }

    /**
     * Returns the content of the latest popup window; that is this button's popup only if the
     * click opened one.
     */
    View click(int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Reads the displayed bitmap in picture coordinates, not screen coordinates.
     */
    int shown(int x, int y) {
        return ((BitmapDrawable) view.imageView.getDrawable()).getBitmap().getPixel(x, y);
    }

    /**
     * The first vertex pair, which is the sticker's top-left corner.
     */
    float[] at(Sticker sticker) {
        return Arrays.copyOf(sticker.getMappedVertices(), 2);
    }

    @Test
    public void pictureShowsAtItsOwnAspectRatio() throws Exception {
        open();
        // 200 / 100 gives a ratio of 2, so the ratio view is twice as wide as it is tall.
        assertEquals(2f, view.ratioView.ratio, 0.001f);
        assertEquals(view.ratioView.getWidth(), 2 * view.ratioView.getHeight());
        assertEquals(200, view.source.getWidth());
        assertEquals(LEFT, shown(10, 50));
        assertEquals(RIGHT, shown(190, 50));
        // a portrait picture takes the full height
        view.setImage(write(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), "tall.png"));
        // Waits for both the new 100x200 source and a finished layout. A ratio of 0.5 then fills
        // the full height with half as much width.
        waitFor(() -> view.source.getWidth() == 100 && !view.ratioView.isLayoutRequested());
        assertEquals(view.getHeight(), view.ratioView.getHeight());
        assertEquals(view.ratioView.getHeight() / 2f, view.ratioView.getWidth(), 1);
    }

    @Test
    public void effectsListFiltersAndApplyTheTappedOne() throws Exception {
        open();
        click(R.id.effects);
        FilterPanel panel = activity.effectPanel;
        assertTrue(panel.isShowing());
        String[] names = activity.getResources().getStringArray(R.array.filter_categories);
        // There is one filter for each entry in the pcfilter asset folder.
        assertEquals(activity.getAssets().list("pcfilter").length, panel.filters.size());
        TextView first = panel.recyclerView.getChildAt(0).findViewById(R.id.title);
        assertEquals(names[0], first.getText().toString());
        int accent = activity.getResources().getColor(R.color.colorAccent);
        // Before any tap, the first item is highlighted with the accent colour.
        assertEquals(accent, first.getCurrentTextColor());

        panel.recyclerView.getChildAt(2).performClick();
        idle();
        for (int i = 0; i < panel.filters.size(); i++) {
            assertEquals(names[i], panel.filters.get(i).title);
            // Only the tapped index is selected, and the titles follow the order of
            // filter_categories.
            assertEquals(i == 2, panel.filters.get(i).selected);
        }
        // The expected Amaro colour follows from LEFT: 200 × 1.1 + 5 = 225, 80 × 1.1 + 10 = 98, 40
        // × 1.2 + 12 = 60.
        assertNotEquals(accent, first.getCurrentTextColor());
        // filters[2] is I_AMARO: r*1.1+5, g*1.1+10, b*1.2+12
        near(Color.rgb(225, 98, 60), shown(10, 50), 2);

        panel.recyclerView.getChildAt(0).performClick();
        idle();
        // Tapping the first filter gives back the exact picture.
        assertEquals(LEFT, shown(10, 50));
    }

    @Test
    public void frameStickerIsPlacedMovedEditedResetAndDeleted() throws Exception {
        open();
        click(R.id.frame);
        StickerPanel panel = activity.framePanel;
        // Four columns, and one item for each file in the pcsticker asset folder.
        assertEquals(4, ((GridLayoutManager) panel.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(activity.getAssets().list("pcsticker").length, panel.recyclerView.getAdapter().getItemCount());
        panel.recyclerView.getChildAt(1).performClick();
        waitFor(() -> stickers.stickers.size() == 1);
        Sticker sticker = stickers.currentSticker;
        // Vertices go top-left, top-right, bottom-left, bottom-right; (320 − 64) / 2 = 128 and
        // (160 − 64) / 2 = 48.
        float[] start = sticker.getMappedVertices();
        // 64x64 sticker centred in the 320x160 picture
        assertArrayEquals(new float[]{128, 48, 192, 48, 128, 112, 192, 112}, start, 0.01f);

        // A drag that starts at the centre moves the sticker by (10, 10), so its top-left corner
        // goes to 138, 58.
        drag(stickers, 160, 80, 170, 90);
        assertArrayEquals(new float[]{138, 58}, at(sticker), 0.01f);
        // edit icon, bottom-right corner: drags, and the view's listener hears of the release
        Sticker[] heard = {null};
        // The one-element array lets the anonymous listener hand back the sticker it was told
        // about; onStickerFlipped is the callback that the edit icon's release reaches.
        stickers.setOnStickerOperationListener(new StickerOpListener(view) {
            @Override
            public void onStickerFlipped(Sticker s) {
                heard[0] = s;
            }
        });
        // The bottom-right corner now sits at 138 + 64 = 202 and 58 + 64 = 122. Dragging its icon
        // by (−20, −20) moves the sticker to 118, 38.
        drag(stickers, 202, 122, 182, 102);
        assertArrayEquals(new float[]{118, 38}, at(sticker), 0.01f);
        assertSame(sticker, heard[0]);
        // reset icon, top-right corner
        drag(stickers, 182, 38, 182, 38);
        // The zero-length tap at 182, 38 hit the top-right corner (118 + 64 = 182) and put the
        // vertices back where placement left them.
        assertArrayEquals(start, sticker.getMappedVertices(), 0.01f);
        // delete icon, top-left corner
        drag(stickers, 128, 48, 128, 48);
        // After the reset, the top-left corner is back at 128, 48, which is where the tap hit the
        // delete icon.
        assertTrue(stickers.stickers.isEmpty());
        assertNull(stickers.currentSticker);
    }

    @Test
    public void textPanelAddsColouredTextOrRefusesBlank() throws Exception {
        open();
        View content = click(R.id.graffiti);
        TextInputPanel panel = activity.textPanel;
        panel.inputField.setText("   ");
        content.findViewById(R.id.iv_check).performClick();
        idle();
        // Text made only of spaces is refused with a toast; the panel stays open and no sticker is
        // added.
        assertEquals(activity.getString(R.string.text_out_bounds), ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isShowing());
        assertTrue(stickers.stickers.isEmpty());

        panel.colorView.setColor(Color.RED);
        panel.inputField.setText(" Hello ");
        content.findViewById(R.id.iv_check).performClick();
        idle();
        assertFalse(panel.isShowing());
        TextSticker sticker = (TextSticker) stickers.currentSticker;
        // The spaces around the text are trimmed from the sticker text.
        assertEquals("Hello", sticker.text);
        assertEquals(Color.RED, sticker.paint.getColor());
        Bitmap drawn = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(drawn));
        int red = 0;
        // Counts exact red pixels in the middle band, 80..239 by 60..99; more than 50 shows the
        // text was drawn in the chosen colour.
        for (int x = 80; x < 240; x++) for (int y = 60; y < 100; y++) if (drawn.getPixel(x, y) == Color.RED) red++;
        assertTrue(red > 50);
    }

    @Test
    public void adjustTabsChangePictureCancelRestoresApplyKeeps() throws Exception {
        open();
        View content = click(R.id.adjust);
        SeekBar seekBar = content.findViewById(R.id.seekBar);
        // The first tab starts at 127.
        assertEquals(127, seekBar.getProgress());
        drag(seekBar, seekBar.getWidth() * 0.1f, 10, seekBar.getWidth() * 0.65f, 10);
        int brightness = seekBar.getProgress();
        // Dragging from 10% to 65% of the track lands between 150 and 200; the shift b = progress
        // − 128 is added to each channel.
        assertTrue(brightness > 150 && brightness < 200);
        int b = brightness - 128;
        near(Color.rgb(200 + b, 80 + b, 40 + b), shown(10, 50), 2);
        content.findViewById(R.id.tab_background).performClick();
        // Tabs keep separate values: tab_background and tab_shadow start at 127, while tab_stroke
        // keeps the brightness set first.
        assertEquals(127, seekBar.getProgress());
        content.findViewById(R.id.tab_shadow).performClick();
        assertEquals(127, seekBar.getProgress());
        drag(seekBar, seekBar.getWidth() * 0.5f, 10, 0, 10);
        // saturation 0: grey at the luminance (103) of LEFT, brightness kept
        int grey = shown(10, 50);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.blue(grey), Color.green(grey), 1);
        // 103 is 0.213 × 200 + 0.715 × 80 + 0.072 × 40, rounded, then raised by the same b.
        assertEquals(103 + b, Color.green(grey), 3);
        content.findViewById(R.id.tab_stroke).performClick();
        assertEquals(brightness, seekBar.getProgress());
        content.findViewById(R.id.btn_cancel).performClick();
        idle();
        // Cancel brings back the exact picture.
        assertEquals(LEFT, shown(10, 50));

        // a new session starts from the picture as it is: contrast 0.5 around 128, no brightness
        content = click(R.id.adjust);
        seekBar = content.findViewById(R.id.seekBar);
        content.findViewById(R.id.tab_background).performClick();
        drag(seekBar, seekBar.getWidth() * 0.5f, 10, 0, 10);
        assertEquals(0, seekBar.getProgress());
        // Contrast 0.5 around 128: 128 + (200 − 128) × 0.5 = 164, 128 + (80 − 128) × 0.5 = 104,
        // 128 + (40 − 128) × 0.5 = 84.
        int contrast = Color.rgb(164, 104, 84);
        near(contrast, shown(10, 50), 2);
        content.findViewById(R.id.btn_apply).performClick();
        idle();
        near(contrast, shown(10, 50), 2);

        // Opening a fresh session and cancelling it keeps what Apply stored.
        click(R.id.adjust).findViewById(R.id.btn_cancel).performClick();
        idle();
        near(contrast, shown(10, 50), 2);

        // cancel keeps the filter and its choice, so Original then shows the picture without it
        click(R.id.effects);
        activity.effectPanel.recyclerView.getChildAt(2).performClick();
        idle();
        int amaro = shown(10, 50);
        content = click(R.id.adjust);
        seekBar = content.findViewById(R.id.seekBar);
        drag(seekBar, seekBar.getWidth() * 0.1f, 10, seekBar.getWidth() * 0.65f, 10);
        content.findViewById(R.id.btn_cancel).performClick();
        idle();
        // Cancelling after a filter returns to the filtered picture, not the unfiltered one.
        assertEquals(amaro, shown(10, 50));
        click(R.id.effects);
        activity.effectPanel.recyclerView.getChildAt(0).performClick();
        idle();
        // The first filter shows the picture with the applied contrast but without Amaro.
        near(contrast, shown(10, 50), 2);
    }

    @Test
    public void saveAndSaveAsWriteThePictureWithoutStickerIcons() throws Exception {
        open();
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // Adds a 40x40 green sticker centred at 160, 80; the drag then moves it right by 70, so it
        // spans 210..250 by 60..100.
        activity.showPreview(green);
        drag(stickers, 160, 80, 230, 80);
        activity.applyFilter(2);
        File dir = new File(Environment.getExternalStorageDirectory(), "PipiCamera");
        String[] folders = {"Cropped", "SaveAs"};
        for (int i = 0; i < 2; i++) {
            // Cleared on each round so that the toast read below belongs to this save.
            ShadowToast.reset();
            idle();
            activity.findViewById(i == 0 ? R.id.img_save : R.id.img_saveas).performClick();
            // Runs only the click's first task, so the loading dialog is seen before the save
            // finishes.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertTrue(ImageEditActivity.getDialog(activity).isShowing());
            waitFor(() -> !ImageEditActivity.getDialog(activity).isShowing() && ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
            File[] files = new File(dir, folders[i]).listFiles();
            assertEquals(1, files.length);
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getPath()));
            Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
            // The file keeps the picture's 200x100 size, not the 320x160 display, so view
            // coordinates scale by 200 / 320 = 0.625. For example, the sticker's x range 210..250
            // becomes 131..156, and the file point (122, 37) is the view point (195, 59), inside
            // the round icon but left of the sticker.
            assertEquals(200, saved.getWidth());
            assertEquals(100, saved.getHeight());
            // filters[2] (I_AMARO) on both halves
            near(Color.rgb(225, 98, 60), saved.getPixel(10, 50), 8);
            // RIGHT under Amaro: 60 × 1.1 + 5 = 71, 120 × 1.1 + 10 = 142, 180 × 1.2 + 12 = 228.
            near(Color.rgb(71, 142, 228), saved.getPixel(190, 50), 8);
            // sticker at 210..250 x 60..100 in the 320x160 view: 0.625 of that in the file
            near(Color.GREEN, saved.getPixel(144, 50), 8);
            // its delete icon (32px round, centred on 210,60) is left out
            near(Color.rgb(71, 142, 228), saved.getPixel(122, 37), 8);
        }
        // The saving flag is back to false once both saves are done.
        assertFalse(stickers.saving);
    }

    @Test
    public void imageFilterModesChangeOnlyTheirOwnValue() {
        Bitmap grey = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 150, 50));
        ImageFilter filter = new ImageFilter(grey);
        filter.brightness = 20;
        // Mode 1 adds brightness 20 to each channel, so 100, 150, 50 become 120, 170, 70.
        near(Color.rgb(120, 170, 70), filter.applyFilter(1).getPixel(0, 0), 1);
        // a later mode keeps brightness; contrast comes from progress: 0 -> 0.5, 128 -> 1
        filter.setContrast(0);
        assertEquals(0.5f, filter.contrast, 0.001f);
        // Contrast 0.5 on the brightened colour: 128 + (120 − 128) × 0.5 = 124, and 149 and 99
        // follow the same way.
        near(Color.rgb(124, 149, 99), filter.applyFilter(2).getPixel(0, 0), 1);
        // saturation 0 greys (luminance 132) under the brightness matrix set by mode 1, not the field
        filter.saturation = 0;
        filter.brightness = 90;
        // Grey 132 (0.213 × 100 + 0.715 × 150 + 0.072 × 50) plus the kept 20 gives 152, and
        // contrast 0.5 turns that into 128 + (152 − 128) × 0.5 = 140.
        near(Color.rgb(140, 140, 140), filter.applyFilter(0).getPixel(0, 0), 1);
        filter.setContrast(128);
        assertEquals(1f, filter.contrast, 0.001f);
        // With contrast 1, only grey plus brightness remains: 132 + 20 = 152.
        near(Color.rgb(152, 152, 152), filter.applyFilter(2).getPixel(0, 0), 1);
    }

    @Test
    public void touchPicksTopMostStickerAndMovesOnlyIt() throws Exception {
        open();
        Bitmap big = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Bitmap small = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        activity.showPreview(big);
        activity.showPreview(small);
        // Both stickers are centred at 160, 80, and the later one lies on top.
        Sticker under = stickers.stickers.get(0), over = stickers.stickers.get(1);
        // under: 110..210 x 30..130, over: 130..190 x 50..110
        drag(stickers, 115, 120, 125, 125);
        // The point 115, 120 lies only in the lower sticker, which moves by (10, 5) to 120, 35.
        assertSame(under, stickers.currentSticker);
        assertArrayEquals(new float[]{120, 35}, at(under), 0.01f);
        assertArrayEquals(new float[]{130, 50}, at(over), 0.01f);

        drag(stickers, 160, 80, 150, 90);
        // The point 160, 80 lies in both stickers; the top one is picked and moves by (−10, 10) to
        // 120, 60.
        assertSame(over, stickers.currentSticker);
        assertArrayEquals(new float[]{120, 35}, at(under), 0.01f);
        assertArrayEquals(new float[]{120, 60}, at(over), 0.01f);

        drag(stickers, 20, 20, 60, 60);
        // A touch outside both stickers clears the selection and moves nothing.
        assertNull(stickers.currentSticker);
        assertArrayEquals(new float[]{120, 35}, at(under), 0.01f);
        assertArrayEquals(new float[]{120, 60}, at(over), 0.01f);
    }
}
