/*
 * Runs a single-picture editor: the path comes in as an intent extra, is loaded into a beautify
 * view, and five tabs open popup panels for filters, stickers, text, tags and
 * brightness/contrast/saturation adjustment. The adjust panel drives applyAdjust. Its first call
 * in a session snapshots the view's GPU bitmap, source and filter, so restoreBitmap can bring them
 * back, and resetState drops the filter and effect panel only after such an edit. Saving runs on a
 * thread pool through runnables that call back into saveImage. saveImage writes a JPEG under
 * external storage and then notifies or posts to the UI thread.
 */
package com.alrilia.pipicamera.actpcp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alrilia.pipicamera.R;
import com.alrilia.pipicamera.edit.BLBeautifyImageView;
import com.alrilia.pipicamera.edit.tag.TagViewGroup;
import com.alrilia.pipicamera.edit.tag.model.TagGroupModel;
import com.alrilia.pipicamera.edit.tag.views.TagTextView;

import app.valrivex.core.ui.BaseActivity;
import app.valrivex.ui.ImageEditSaveAsRunnable;
import app.valrivex.ui.SaveAndNotifyRunnable;
import app.valrivex.ui.ImageEditScanListener;
import app.valrivex.ui.ImageEditSaveRunnable;
import app.valrivex.core.ui.TagLayoutRunnable;
import app.edit.panel.TextStylePanel;
import app.edit.panel.TextColorTarget;
import app.edit.panel.TextInputPanel;
import app.edit.panel.FilterPanel;
import app.edit.panel.StickerPanel;
import app.tag.anim.TagDirection;
import photo.editor.filter.ImageFilter;
import app.filter.library.core.gpu.type.FilterType;
import app.ui.list.FilterItem;
import app.core.util.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ImageEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts empty and is filled by initData from the "imagePath" extra; initViews hands it to the
     * view, so the picture only loads if initData has already run.
     */
    public String imagePath = "";
    public BLBeautifyImageView imageView;
    /**
     * Opened by the mosaic tab.
     */
    public TextColorTarget tagPanel;
    /**
     * Opened by the frame tab; created once in initViews.
     */
    public StickerPanel framePanel;
    /**
     * Built lazily on the first effects click and set back to null by resetState after an adjust
     * edit, so the next click builds a fresh one.
     */
    public FilterPanel effectPanel;
    /**
     * Opened by the graffiti tab.
     */
    public TextInputPanel textPanel;

    /**
     * Seventeen entries: index 0 carries a null filter type, then sixteen filter types;
     * applyFilter indexes straight into it, so valid indexes are 0 to 16.
     */
    public List<FilterItem> filters;

    /**
     * Holds the tag group built by showTags, which also resizes it.
     */
    public FrameLayout container;
    /**
     * Colour from the last showTags call, applied to the group and to every tag's text.
     */
    public int tagColor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_edit;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle("Image edit");
        container = findViewById(R.id.container);
        imageView = findViewById(R.id.main_image);
        imageView.setImage(imagePath);

        TextView tvEffects = findViewById(R.id.effects);
        TextView tvFrame = findViewById(R.id.frame);
        TextView tvGraffiti = findViewById(R.id.graffiti);
        TextView tvMosaic = findViewById(R.id.mosaic);
        TextView tvAdjust = findViewById(R.id.adjust);
        // Each of the five tabs is at least a fifth of the screen wide, e.g. 1080 px gives 216 px
        // per tab.
        tvEffects.setMinWidth(ResourceUtils.getScreenWidth() / 5);
        tvFrame.setMinWidth(ResourceUtils.getScreenWidth() / 5);
        tvGraffiti.setMinWidth(ResourceUtils.getScreenWidth() / 5);
        tvMosaic.setMinWidth(ResourceUtils.getScreenWidth() / 5);
        tvAdjust.setMinWidth(ResourceUtils.getScreenWidth() / 5);

        findViewById(R.id.effects).setOnClickListener(this);
        findViewById(R.id.frame).setOnClickListener(this);
        findViewById(R.id.graffiti).setOnClickListener(this);
        findViewById(R.id.mosaic).setOnClickListener(this);
        findViewById(R.id.adjust).setOnClickListener(this);

        findViewById(R.id.img_save).setOnClickListener(this);
        findViewById(R.id.img_saveas).setOnClickListener(this);

        framePanel=new StickerPanel(this);
        textPanel=new TextInputPanel(this);
        tagPanel=new TextColorTarget(this);
    }

    @Override
    public void initData(Intent intent) {
        // Reads from getIntent() rather than the intent parameter.
        imagePath = getIntent().getStringExtra("imagePath");
        List<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem(null));
        filters.add(new FilterItem(FilterType.I_1977));
        filters.add(new FilterItem(FilterType.I_AMARO));
        filters.add(new FilterItem(FilterType.I_BRANNAN));
        filters.add(new FilterItem(FilterType.I_EARLYBIRD));
        filters.add(new FilterItem(FilterType.I_HEFE));
        filters.add(new FilterItem(FilterType.I_HUDSON));
        filters.add(new FilterItem(FilterType.I_INKWELL));
        filters.add(new FilterItem(FilterType.I_LOMO));
        filters.add(new FilterItem(FilterType.I_LORDKELVIN));
        filters.add(new FilterItem(FilterType.I_NASHVILLE));
        filters.add(new FilterItem(FilterType.I_SIERRA));
        filters.add(new FilterItem(FilterType.I_SUTRO));
        filters.add(new FilterItem(FilterType.I_TOASTER));
        filters.add(new FilterItem(FilterType.I_VALENCIA));
        filters.add(new FilterItem(FilterType.I_WALDEN));
        filters.add(new FilterItem(FilterType.I_XPROII));

        this.filters =filters;
    }

    /**
     * Stores the path under the same key that initData reads.
     */
    public static void start(Context context, String path) {
        Intent starter = new Intent(context, ImageEditActivity.class);
        starter.putExtra("imagePath", path);
        context.startActivity(starter);
    }

    // Accessors used by the helper runnables and listeners
    public static BLBeautifyImageView getImageView(ImageEditActivity activity) {
        return activity.imageView;
    }

    public static FrameLayout getContainer(ImageEditActivity activity) {
        return activity.container;
    }

    public static void saveImage(ImageEditActivity activity, Bitmap bmp, boolean isAs) {
        activity.saveImage(bmp, isAs);
    }

    public static void scanMediaFile(ImageEditActivity activity, String fileName) {
        activity.scanMediaFile(fileName);
    }

    /**
     * Ten worker threads for saves; runningTask keeps only the most recent submission, so
     * onDestroy can cancel only that one.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(10);
    public Future runningTask;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.effects:
                if (effectPanel == null) {
                    effectPanel = new FilterPanel(getContext());
                }
                effectPanel.showPopupWindow();
                break;
            case R.id.frame:
                framePanel.showPopupWindow();
                break;
            case R.id.graffiti:
                textPanel.showPopupWindow();
                break;
            case R.id.mosaic:
                tagPanel.showPopupWindow();
                break;
            case R.id.adjust:
                new TextStylePanel(this).showPopupWindow();
                // Opening the adjust panel clears dirty, so a later resetState keeps the effect
                // panel until applyAdjust runs again. Each session adjusts, and cancel restores,
                // the picture as it is now.
                dirty=false;
                // Clearing currentBitmap also makes restoreBitmap do nothing until the next
                // applyAdjust takes a snapshot.
                imageFilter = null;
                currentBitmap = null;
                break;
            case R.id.img_save:
                // The loading indicator and the view's saving flag are set before the save
                // runnable is queued on a pool thread.
                showLoading();
                imageView.setSaving(true);
                runningTask = executor.submit(new ImageEditSaveRunnable(this));

                break;
            case R.id.img_saveas:
                showLoading();
                imageView.setSaving(true);
                runningTask = executor.submit(new ImageEditSaveAsRunnable(this));

                break;

        }
    }

    public void applyEffect(final String text, int color) {
        imageView.applyEffect(text, color);
    }

    /**
     * Built from the snapshot on the first adjust of a session; null means no session has started
     * yet.
     */
    public ImageFilter imageFilter;
    public Bitmap currentBitmap;
    // the picture and its filter before the adjust session, which cancel brings back
    public Bitmap sourceBitmap;
    /**
     * Paired with sourceBitmap; both are captured only on the first applyAdjust of a session.
     */
    public FilterType sourceFilter;
    /**
     * Set by every applyAdjust and cleared when the adjust panel opens.
     */
    public boolean dirty;

    /**
     * Acts only when an adjustment happened since the adjust panel was last opened; otherwise the
     * filter and the effect panel are kept.
     */
    public void resetState() {
        if (dirty) {
            imageFilter = null;
            effectPanel = null;
        }
    }

    /**
     * The first call after the panel opens snapshots the picture and builds an ImageFilter from
     * it. Later calls reuse that filter, so values set in one mode stay on it while another mode
     * changes.
     */
    public void applyAdjust(int progress) {
        dirty=true;
        if (imageFilter == null) {
            currentBitmap = imageView.getGPUBitmap();
            sourceBitmap = imageView.source;
            sourceFilter = imageView.filterType;
            imageFilter = new ImageFilter(currentBitmap);
        }
        // the adjust panel's current mode decides which value the progress changes
        switch (TextStylePanel.mode) {
            case TextStylePanel.FIRST_MODE:
                // Shifts progress so that 128 is neutral: 128 gives 0, 200 gives 72 and 0 gives
                // -128.
                imageFilter.brightness = progress - 128;
                imageView.setImage(imageFilter.applyFilter(1));
                break;
            case TextStylePanel.SECOND_MODE:
                imageFilter.setContrast(progress);
                imageView.setImage(imageFilter.applyFilter(2));
                break;
            case TextStylePanel.THIRD_MODE:
                // Maps progress onto a factor where 128 gives 1.0, 64 gives 0.5 and 0 gives 0.
                imageFilter.saturation = progress * 1.0f / 128f;
                imageView.setImage(imageFilter.applyFilter(0));
                break;
        }
    }
    public void showTags(TagGroupModel tagModel, int color) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Gives the container 50 dp of height per tag, e.g. three tags need 150 dp, converted to
        // pixels.
        layoutParams.height = ResourceUtils.dp2px(50.0F) * tagModel.getTags().size();
        tagColor = color;
        TagViewGroup view = new TagViewGroup(getContext());
        view.setColor(tagColor);

        for (TagGroupModel.Tag tag : tagModel.getTags()) {
            TagTextView tagTextView = new TagTextView(getContext());
            tagTextView.setDirection(TagDirection.fromValue(tag.getDirection()));
            tagTextView.setText(tag.getName());

            tagTextView.setTextColor(tagColor);

            view.addTag(tagTextView);
        }
        view.setPercent(tagModel.getPercentX(), tagModel.getPercentY());
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        view.requestLayout();
        // Clears the previous group so only one tag group is ever on screen.
        container.removeAllViews();
        container.addView(view);


        // Posting runs TagLayoutRunnable after the container's next layout pass, when the new
        // group has been measured.
        container.post(new TagLayoutRunnable(this, view));
    }

    public void applyFilter(int index) {
        // Index 0 passes a null filter type to the view.
        imageView.setFilter(filters.get(index).filterType);

    }

    public void showPreview(Bitmap filterBitmap) {
        imageView.setPreviewDrawable(new BitmapDrawable(filterBitmap));
    }


    /**
     * Returns without writing when the bitmap is null. Save-as always uses the same "_IMG.jpg"
     * name under the cameras folder, so a second save-as replaces the first. A plain save adds the
     * current millisecond time to the name.
     */
    public final void saveImage(Bitmap bmp, boolean isAs) {
        if (bmp == null) {
            return;
        }
        String fileName;
        if (isAs) {
            fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.directory_name) + getString(R.string.app_name) + getResources().getString(R.string.directory_name_cameras) + "_IMG.jpg";
        } else {
            fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.directory_name) + getString(R.string.app_name) + getResources().getString(R.string.directory_name_cropped) + System.currentTimeMillis() + "_IMG.jpg";
        }

        try {
            File file = new File(fileName);
            // Creates any missing folders on the path before the file itself is created.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes the JPEG at quality 100 through a stream that try-with-resources closes
                // even if compress or flush throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            // Save-as notifies directly on the calling thread, while a plain save posts
            // SaveAndNotifyRunnable to the UI thread.
            if (isAs) {
                ResourceUtils.onFileSaved(this, file);
            } else {
                runOnUiThread(new SaveAndNotifyRunnable(this, file));

            }
        } catch (Exception e) {
            // Any I/O failure is only logged; the stream is closed on every path.
            e.printStackTrace();
        }
    }


    /**
     * Asks the media scanner to index the one file; ImageEditScanListener receives the result, and
     * an exception is only logged.
     */
    public final void scanMediaFile(String fileName) {
        try {
            MediaScannerConnection.scanFile(this, new String[]{fileName}, null, new ImageEditScanListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works only after an adjust session has taken a snapshot, and restores the source and filter
     * captured at its first applyAdjust.
     */
    public void restoreBitmap() {
        if(currentBitmap!=null){
            imageView.setImage(sourceBitmap);
            imageView.setFilter(sourceFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(runningTask!=null){
            // cancel(true) interrupts the save if it is still running; shutdown then stops the
            // pool from taking new tasks.
            runningTask.cancel(true);
        }
        executor.shutdown();
    }
}
