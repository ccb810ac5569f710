/*
 * Tests PcxPhotosActivity against a fake media store: MediaStoreProvider answers every query from
 * the static rows list and records its selection, arguments, order and calling thread, while
 * ScannerShadow puts a scanned file at the front of that list. Helpers write real 8×8 JPEGs whose
 * red channel encodes the row's date, then open the picker with a startType and target class.
 * After that they wait for the loader thread and idle the main looper, so the grid and folder list
 * are filled. Tests then tap grid cells and buttons and read back the selection numbers, the count
 * text, the folder panel and the intent or result the picker produces for each startType.
 */
package com.alrilia.pipicamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.pipicamera.actpcp.PcxPhotosActivity;
import com.alrilia.pipicamera.ppcphotos.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.gallery.PhotoGroup;
import app.gallery.PhotoLoader;
import app.gallery.SelectedPhotos;

/**
 * The photo picker over a media store that the test feeds: MediaStore below is
 * registered for the "media" authority and returns the rows of image files the test wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * Shared by the provider, the scanner shadow and photo(); the provider is instantiated by
     * Robolectric from its class, so the test reaches it only through static state.
     */
    static final List<Object[]> rows = new ArrayList<>();
    /**
     * Captured from the last query, so the scan test can compare them with what the loader asked
     * for.
     */
    static String selection, order;
    static String[] args;
    /**
     * The thread the last query ran on, compared against the loader's thread.
     */
    static Thread queryThread;

    /** The host's media store: the rows the test made, newest first as the query asks. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection and selection and returns every row in list order, so tests
         * add rows newest first themselves, matching the date_modified DESC order the query
         * requests.
         */
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] selArgs, String sortOrder) {
            selection = sel; args = selArgs; order = sortOrder; queryThread = Thread.currentThread();
            // Columns in the order every row array fills them: id, path, name, date in seconds,
            // mime type, width, height, size and duration.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "date_modified",
                    "mime_type", "width", "height", "_size", "duration"});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The media scanner: it adds the scanned file to the store, then calls back as the real one does. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerShadow {
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            File f = new File(paths[0]);
            // Inserted at index 0 because a fresh file is the newest; its id is one past the
            // current count, and its date, lastModified in seconds, is far above the small dates
            // the tests give photo().
            rows.add(0, new Object[]{rows.size() + 1, f.getPath(), f.getName(), f.lastModified() / 1000, "image/jpeg", 8, 8, f.length(), 0});
            // Calls back on the calling thread with no content Uri, after the row is in place so
            // that a rescan sees it.
            l.onScanCompleted(paths[0], null);
        }
    }

    @Before
    public void setUp() {
        // These lists are static, so without clearing them, photos and selections from an earlier
        // test would leak in.
        PhotoLoader.folders.clear();
        PhotoLoader.allPhotos.clear();
        SelectedPhotos.selected.clear();
        rows.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Writes a JPEG under external storage and adds its row to the store. */
    static String photo(String path, long date) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The cast binds to date before the modulo, so date 300 paints red 44 and date 200 paints
        // 200; red() reads this back to tell which photo a view shows.
        bitmap.eraseColor(Color.rgb((int) date % 256, 0, 0));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Ids run 1, 2, 3 in call order; the real file length fills the size column.
        rows.add(new Object[]{rows.size() + 1, f.getPath(), f.getName(), date, "image/jpeg", 8, 8, f.length(), 0});
        return f.getPath();
    }

    /**
     * startType and className are the extras MainActivity sends; the picker is returned only after
     * its first scan has been applied.
     */
    static PcxPhotosActivity open(int startType, String className) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PcxPhotosActivity.class)
                .putExtra("startType", startType).putExtra("className", className);
        PcxPhotosActivity a = Robolectric.buildActivity(PcxPhotosActivity.class, intent).setup().visible().get();
        waitForScan(a);
        return a;
    }

    static void waitForScan(PcxPhotosActivity a) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, for the loader thread to end, then
        // runs the main-looper tasks it posted so the adapters hold the results.
        for (int i = 0; i < 100 && a.loader.loaderThread.isAlive(); i++) Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out tall enough for every item and returns the item view at pos. */
    static View item(RecyclerView list, int pos) {
        // At 960 by 4000 pixels every item in these small lists gets a bound holder; a shorter
        // layout could leave later positions without one, and reading itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 960, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void tap(PcxPhotosActivity a, int pos) {
        item(a.photoGrid, pos).findViewById(R.id.photo_image).performClick();
    }

    /**
     * Returns the selection number shown on a cell, or an empty string when the cell is
     * unselected.
     */
    static String check(PcxPhotosActivity a, int pos) {
        return ((TextView) item(a.photoGrid, pos).findViewById(R.id.photo_check)).getText().toString();
    }

    /** Red of the image Glide loaded into the view: the photo's date, as photo() painted it. */
    static int red(View view) throws Exception {
        ImageView image = (ImageView) view;
        // Glide decodes off the main thread, so this alternates sleeping and advancing the main
        // looper by 20 ms, up to 100 times, until a drawable is set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Pixel (2,2) lies inside the 8×8 image; callers allow a tolerance of 6 for JPEG loss.
        return Color.red(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2));
    }

    static String text(TextView view) {
        // Any visibility other than VISIBLE reads as "gone", so tests can assert that the count
        // text is hidden.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "gone";
    }

    static List<String> gridPaths(PcxPhotosActivity a) {
        List<String> paths = new ArrayList<>();
        for (Object p : a.gridAdapter.getData()) paths.add(((Photo) p).path);
        return paths;
    }

    @Test
    public void scanFillsGridAndFoldersNewestFirst() throws Exception {
        String a = photo("DCIM/Trips/a.jpg", 300);
        // Besides the three written photos, the store also holds rows the grid should not list: a
        // file that was never written, an empty video and an empty GIF.
        rows.add(new Object[]{9, new File(Environment.getExternalStorageDirectory(), "DCIM/Trips/gone.jpg").getPath(),
                "gone.jpg", 250, "image/jpeg", 8, 8, 100L, 0});
        String b = photo("DCIM/Pets/b.jpg", 200);
        String c = photo("DCIM/Trips/c.jpg", 100);
        File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/Pets/clip.mp4");
        new FileOutputStream(clip).close();
        rows.add(new Object[]{10, clip.getPath(), "clip.mp4", 50, "video/mp4", 0, 0, 100L, 3000});
        File gif = new File(Environment.getExternalStorageDirectory(), "DCIM/Pets/anim.gif");
        new FileOutputStream(gif).close();
        rows.add(new Object[]{11, gif.getPath(), "anim.gif", 40, "image/gif", 8, 8, 100L, 0});

        PcxPhotosActivity act = open(1, null);

        // The query asks for MediaStore media types 1 and 3, image and video, with a nonzero size;
        // the grid assertion below shows that only the three written JPEGs reach the grid.
        assertEquals("(media_type=? OR media_type=?) AND _size>0", selection);
        assertArrayEquals(new String[]{"1", "3"}, args);
        assertEquals("date_modified DESC", order);
        // The query runs on the loader's thread, not on the main thread.
        assertSame(act.loader.loaderThread, queryThread);
        assertEquals(List.of(a, b, c), gridPaths(act));
        // Expected rows: the all-photos entry with 3, then Trips with a and c, then Pets with b;
        // only the first carries the selected mark.
        String[][] folders = {{act.getString(R.string.pcx_all_photos), "3"}, {"Trips", "2"}, {"Pets", "1"}};
        assertEquals(3, act.listAdapter.getItemCount());
        for (int i = 0; i < 3; i++) {
            View row = item(act.thumbList, i);
            assertEquals(folders[i][0], ((TextView) row.findViewById(R.id.group_name)).getText().toString());
            assertEquals(folders[i][1], ((TextView) row.findViewById(R.id.group_count)).getText().toString());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.group_mark).getVisibility());
        }
        // The Trips cover shows a: 300 % 256 = 44.
        assertEquals(300 % 256, red(item(act.thumbList, 1).findViewById(R.id.group_cover)), 6);
        // Grid position 1 is b, painted red 200.
        assertEquals(200, red(item(act.photoGrid, 1).findViewById(R.id.photo_image)), 6);
        // Cells 0 and 2 share a top, so a grid row holds at least three columns.
        assertEquals(item(act.photoGrid, 0).getTop(), item(act.photoGrid, 2).getTop());
    }

    @Test
    public void tapsSelectInOrderUpToNineAndClearEmpties() throws Exception {
        // Dates run from 100 down to 91, so grid position i shows photo pi.
        for (int i = 0; i < 10; i++) photo("DCIM/Cam/p" + i + ".jpg", 100 - i);
        PcxPhotosActivity a = open(0, null);

        // Numbers follow tap order, not grid order.
        tap(a, 2);
        tap(a, 0);
        assertEquals("1", check(a, 2));
        assertEquals("2", check(a, 0));
        assertEquals("2/9", text(a.countText));
        // Unselecting the first pick renumbers the remaining pick down by one.
        tap(a, 2);
        assertEquals("", check(a, 2));
        assertEquals("1", check(a, 0));
        assertEquals("1/9", text(a.countText));
        // With nothing selected, the count text is hidden.
        tap(a, 0);
        assertEquals("gone", text(a.countText));

        // The selection is capped at nine here: the tenth tap, on position 9, is refused, and its
        // cell stays unnumbered.
        for (int i = 0; i < 10; i++) tap(a, i);
        assertEquals(9, SelectedPhotos.count());
        assertEquals("", check(a, 9));
        assertEquals("9/9", text(a.countText));

        // Clear empties the shared selection and the marks, and a later tap starts again from 1.
        a.findViewById(R.id.pcx_clear).performClick();
        assertEquals(0, SelectedPhotos.count());
        assertEquals("gone", text(a.countText));
        assertEquals("", check(a, 0));
        tap(a, 0);
        assertEquals("1", check(a, 0));
        assertEquals("1/9", text(a.countText));
    }

    @Test
    public void singlePhotoModeReplacesTheChoiceAndSendsIt() throws Exception {
        String p0 = photo("DCIM/Cam/p0.jpg", 20);
        photo("DCIM/Cam/p1.jpg", 10);
        // startType 1 keeps a single photo, shown as 1/1.
        PcxPhotosActivity a = open(1, "com.alrilia.pipicamera.actpcp.ImageEditActivity");

        tap(a, 0);
        // A second tap replaces the first choice instead of adding to it.
        tap(a, 1);
        assertEquals("", check(a, 0));
        assertEquals("1", check(a, 1));
        assertEquals("1/1", text(a.countText));
        tap(a, 0);
        assertEquals("1", check(a, 0));
        assertEquals(1, SelectedPhotos.count());
        // The replaced photo's selected flag is reset too, not just its label.
        assertFalse(((Photo) a.gridAdapter.getData().get(1)).selected);

        // Confirm starts the named class with the path as a single string extra and finishes the
        // picker.
        a.findViewById(R.id.pcx_confirm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.alrilia.pipicamera.actpcp.ImageEditActivity", next.getComponent().getClassName());
        assertEquals(p0, next.getStringExtra("imagePath"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void folderListOpensClosesAndFiltersGrid() throws Exception {
        photo("DCIM/Trips/a.jpg", 300);
        String b = photo("DCIM/Pets/b.jpg", 200);
        PcxPhotosActivity a = open(0, null);

        // pcx_done toggles the folder panel with a fade: it is visible at once and fully opaque
        // once the animation has run.
        a.findViewById(R.id.pcx_done).performClick();
        assertEquals(View.VISIBLE, a.bottomPanel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, a.bottomPanel.getAlpha(), 0.01f);
        // Closing keeps the panel visible while it fades and hides it only when the animation
        // ends.
        a.findViewById(R.id.pcx_done).performClick();
        assertEquals(View.VISIBLE, a.bottomPanel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.bottomPanel.getVisibility());

        // The down button opens the same panel.
        a.findViewById(R.id.pcx_down_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 2 is Pets, after all-photos and Trips; choosing it retitles the screen, filters
        // the grid, moves the mark and closes the panel.
        item(a.thumbList, 2).performClick();
        assertEquals("Pets", PcxPhotosActivity.getTitleView(a).getText().toString());
        assertEquals(List.of(b), gridPaths(a));
        assertEquals(View.GONE, item(a.thumbList, 0).findViewById(R.id.group_mark).getVisibility());
        assertEquals(View.VISIBLE, item(a.thumbList, 2).findViewById(R.id.group_mark).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.bottomPanel.getVisibility());

        a.findViewById(R.id.pcx_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tapping the panel view itself also closes it.
        a.bottomPanel.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.bottomPanel.getVisibility());
    }

    @Test
    public void confirmHandsSelectionOnPerStartType() throws Exception {
        String p0 = photo("DCIM/Cam/p0.jpg", 20);
        String p1 = photo("DCIM/Cam/p1.jpg", 10);
        PcxPhotosActivity a = open(0, "com.alrilia.pipicamera.actpcp.DoodleActivity");
        // p1 is tapped first, so the path array follows tap order, not grid order.
        tap(a, 1);
        tap(a, 0);
        a.findViewById(R.id.pcx_confirm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.alrilia.pipicamera.actpcp.DoodleActivity", next.getComponent().getClassName());
        assertArrayEquals(new String[]{p1, p0}, next.getStringArrayExtra("imagePath"));
        assertTrue(a.isFinishing());

        // The selection is static and outlives the finished picker, so it is emptied before the
        // next picker opens.
        SelectedPhotos.selected.clear();
        // startType 2 sets RESULT_OK with the path under an extra whose key comes from a string
        // resource, then finishes.
        PcxPhotosActivity puzzle = open(2, "com.alrilia.pipicamera.actpcp.PuzzleActivity");
        tap(puzzle, 1);
        puzzle.findViewById(R.id.pcx_confirm).performClick();
        ShadowActivity shadow = shadowOf(puzzle);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(p1, shadow.getResultIntent().getStringExtra(puzzle.getString(R.string.intent_extra_image_path)));
        assertTrue(puzzle.isFinishing());
    }

    @Test
    @Config(shadows = ScannerShadow.class)
    public void cameraShotIsScannedListedAndSelected() throws Exception {
        String old = photo("DCIM/Cam/old.jpg", 10);
        // Built without extras, so startType and className take whatever defaults the picker
        // reads.
        ActivityController<PcxPhotosActivity> controller = Robolectric.buildActivity(PcxPhotosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PcxPhotosActivity.class)).setup().visible();
        PcxPhotosActivity a = controller.get();
        waitForScan(a);
        // Selects the old photo before the shot, so the test can see that the shot is appended.
        tap(a, 0);

        a.findViewById(R.id.pcx_options).performClick();
        a.findViewById(R.id.pcx_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // Request code 2 is the one the result below is delivered with.
        assertEquals(2, shot.requestCode);
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = a.photoFile;
        // The output Uri maps the file under the app's FileProvider authority, so the camera app
        // writes straight into it.
        assertEquals("content://com.alrilia.pipicamera.fileProvider/external/PipiCamera/Camera/" + file.getName(), out.toString());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PipiCamera/Camera"), file.getParentFile());
        // The file already exists before the camera returns, and its name ends in _IMGPCC.jpg.
        assertTrue(file.isFile() && file.getName().endsWith("_IMGPCC.jpg"));
        // Gives the file real JPEG content before the result is delivered.
        try (FileOutputStream o = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }

        // A RESULT_OK for request 2 makes the picker scan the file; ScannerShadow puts its row
        // first, and the loader rescans.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitForScan(a);

        assertEquals(List.of(file.getPath(), old), gridPaths(a));
        // The shot joins the existing selection as its second pick, so its cell shows 2 and the
        // old photo's cell shows 1.
        assertEquals(2, SelectedPhotos.count());
        assertEquals(file.getPath(), SelectedPhotos.selected.get(1).path);
        assertEquals("2/9", text(a.countText));
        assertEquals("1", check(a, 1));
        assertEquals("2", check(a, 0));
        // After the rescan, the title shows the first folder entry again.
        assertEquals(((PhotoGroup) PcxPhotosActivity.getListAdapter(a).getData().get(0)).title,
                PcxPhotosActivity.getTitleView(a).getText().toString());

        // Tapping the shot unselects it, which leaves only the old photo.
        tap(a, 0);
        assertEquals(1, SelectedPhotos.count());
        assertEquals(old, SelectedPhotos.selected.get(0).path);
        assertEquals("1/9", text(a.countText));

        // The system recreates the picker while the camera is in front; the shot still arrives.
        a.findViewById(R.id.pcx_camera).performClick();
        shot = shadowOf(a).getNextStartedActivityForResult();
        File second = a.photoFile;
        // The new instance still handles the result for the file created before recreation: that
        // file is listed first and selected.
        a = controller.recreate().get();
        waitForScan(a);
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitForScan(a);
        assertEquals(List.of(second.getPath(), file.getPath(), old), gridPaths(a));
        assertEquals(second.getPath(), SelectedPhotos.selected.get(0).path);
    }

    @Test
    public void closeFinishesAndOptionsToggle() throws Exception {
        // No rows are added, so the picker opens on an empty store.
        PcxPhotosActivity a = open(0, null);
        View options = a.findViewById(R.id.pcx_options);
        // Options shows and hides its panel at once, with no animation to wait for.
        options.performClick();
        assertEquals(View.VISIBLE, a.optionsPanel.getVisibility());
        options.performClick();
        assertEquals(View.GONE, a.optionsPanel.getVisibility());
        a.findViewById(R.id.pcx_close).performClick();
        assertTrue(a.isFinishing());
    }
}
