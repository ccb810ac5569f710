/*
 * A free-form collage screen. A photo, loaded from the imagePath extra or picked through
 * PcxPhotosActivity in mode 2, is shown in previewImage, and stickers are laid over it in a
 * StickerView. The color and background panels act on the screen through listener objects. Confirm
 * locks the stickers, shows progress and submits a PuzzleRefreshRunnable to the executor.
 * saveImage renders canvasContainer at double size to a JPEG, then opens ImageEditActivity and
 * finishes; onDestroy cancels the pending task and shuts the executor down.
 */
package com.alrilia.pipicamera.actpcp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alrilia.pipicamera.R;
import com.alrilia.pipicamera.edit.sticker.StickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.core.util.ToastUtils;
import app.valrivex.core.ui.BaseActivity;
import app.valrivex.ui.PuzzleColorListener;
import app.valrivex.ui.PuzzleRefreshRunnable;
import app.ui.edit.sticker.DrawableSticker;
import app.edit.panel.ColorPanel;
import app.edit.panel.BackgroundPanel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PuzzleActivity extends BaseActivity implements View.OnClickListener {
    public StickerView stickerView;
    public FrameLayout canvasContainer;
    public ImageView previewImage;

    /**
     * Holds only the most recent submission; onDestroy cancels it.
     */
    public Future saveTask;
    /**
     * Each confirm tap submits a new task to this pool of up to 10 threads.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(10);

    public ColorPanel colorPanel;
    public BackgroundPanel backgroundPanel;

    public String imagePath;

    public static void start(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, PuzzleActivity.class);
        intent.putExtra("imagePath", imagePath);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Intent intent) {
        this.imagePath = this.getIntent().getStringExtra("imagePath");
    }

    @Override
    public int getLayoutId() {
        return R.layout.pcx_activity_puzzle;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        this.titleBar.setTitle("Free Puzzle");
        this.stickerView = this.findViewById(R.id.puzzle_sticker_layout);
        this.stickerView.init();
        this.stickerView.setLocked(false);
        this.previewImage = this.findViewById(R.id.puzzle_preview);
        // TextUtils.isEmpty is true for null as well, so a missing extra leaves the preview as
        // laid out.
        if (!TextUtils.isEmpty(this.imagePath)) {
            this.loadImage(Uri.fromFile(new File(this.imagePath)));
        }

        // This container is the view that saveImage captures.
        this.canvasContainer = this.findViewById(R.id.sticker_container);
        this.findViewById(R.id.pcx_toolbox).setOnClickListener(this);
        this.findViewById(R.id.pcx_background).setOnClickListener(this);
        this.findViewById(R.id.pcx_browse).setOnClickListener(this);
        this.findViewById(R.id.pcx_confirm).setOnClickListener(this);
        this.colorPanel = new ColorPanel(this);
        this.colorPanel.listener = new PuzzleColorListener(this);
        this.backgroundPanel = new BackgroundPanel(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries data is taken as a picked image path, whatever the request
        // code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            this.loadImage(Uri.fromFile(new File(data.getStringExtra(this.getString(R.string.intent_extra_image_path)))));
        }
    }

    public void loadImage(Uri uri) {
        this.previewImage.setVisibility(View.VISIBLE);
        // Glide loads the image asynchronously and sets it on the view when it is ready.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).asDrawable();
        requestBuilder.load(uri);
        requestBuilder.into(this.previewImage);
    }

    /**
     * Sets an asset image (a file:///android_asset/ uri) as the puzzle's background, behind the
     * photo.
     */
    public void setBackgroundImage(Uri uri) {
        try {
            InputStream in = getAssets().open(uri.getPath().substring("/android_asset/".length()));
            this.previewImage.setBackground(Drawable.createFromStream(in, null));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pcx_background:
                this.backgroundPanel.showPopupWindow();
                return;
            case R.id.pcx_browse:
                // Mode 2 makes the picker return one path as a result, which onActivityResult
                // above then loads.
                PcxPhotosActivity.start(this, 2, PuzzleActivity.class.getName());
                return;
            case R.id.pcx_confirm:
                // The stickers are locked before the capture starts; saveImage unlocks them again
                // only when the save fails.
                this.setStickerLocked(true);
                this.showLoading();
                this.saveTask = executor.submit(new PuzzleRefreshRunnable(this));
                return;
            case R.id.pcx_toolbox:
                this.colorPanel.showPopupWindow();
                return;
        }
    }


    /**
     * The file name is fixed, so each save overwrites the previous puzzle image. Progress is
     * hidden and the activity finishes only after a successful write. On an exception it is logged,
     * progress is hidden, a toast tells of the failure and the stickers are unlocked.
     */
    public static void saveImage(PuzzleActivity activity) {
        Bitmap bitmap = activity.captureView(activity.canvasContainer);
        if (bitmap != null) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + activity.getResources().getString(R.string.pcx_path) +
                    activity.getString(R.string.app_name) + activity.getResources().getString(R.string.pcx_puzzle) + "_IMG.jpg";
            try {
                File output = new File(path);
                if (!output.getParentFile().exists()) output.getParentFile().mkdirs();
                if (!output.exists()) output.createNewFile();
                // try-with-resources closes the stream even if compressing fails. Quality 100 is
                // the highest JPEG quality.
                try (FileOutputStream outputStream = new FileOutputStream(output)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                }
                // The editor is started on the saved path before this screen finishes.
                ImageEditActivity.start(activity, path);
                activity.hideLoading();
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                activity.hideLoading();
                ToastUtils.show(R.string.save_failed);
                // The unlock is posted through the activity's handler rather than done in place,
                // so the view change runs on that handler's thread.
                activity.getHandler().post(() -> activity.setStickerLocked(false));
            }
        }
    }

    /**
     * Draws the view into a bitmap twice its size. A 540x960 view gives 1080x1920 pixels, which at
     * 4 bytes each in ARGB_8888 is 8,294,400 bytes. Scaling the canvas lets the view draw in its
     * own coordinates, and a view of zero width or height makes createBitmap throw.
     */
    public Bitmap captureView(View view) {
        int factor = 2;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() * factor, view.getHeight() * factor, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(factor, factor);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.saveTask != null) {
            // Passing true interrupts the task if it is already running.
            this.saveTask.cancel(true);
        }
        // shutdown stops new submissions but still lets tasks already queued run.
        this.executor.shutdown();
    }

    /**
     * The bitmap is wrapped in a BitmapDrawable and then a DrawableSticker. The method is
     * synchronized, so calls on this activity run one at a time.
     */
    public synchronized void addSticker(Bitmap sticker) {
        this.stickerView.addSticker(new DrawableSticker(new BitmapDrawable(sticker)));
    }

    public static BackgroundPanel getBackgroundPanel(PuzzleActivity activity) {
        return activity.backgroundPanel;
    }

    public void setStickerLocked(boolean isLocked) {
        this.stickerView.setLocked(isLocked);
    }
}
