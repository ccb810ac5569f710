/*
 * A photo picker: a PhotoLoader fills a three-column grid and a vertical group list through
 * listener objects, while the choice itself lives in the static SelectedPhotos list that those
 * adapters and listeners share. startType decides what the confirm button does: 0 forwards every
 * selected path to the class named by className, 1 forwards the first path, and 2 returns the
 * first path as an activity result. A camera shot goes to a new file whose File is kept in the
 * saved state across recreation. When the shot comes back it is scanned, described as a Photo and
 * added to the selection. The static helpers give the listener classes access to the views and
 * adapters.
 */
package com.alrilia.pipicamera.actpcp;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alrilia.pipicamera.ppcphotos.Photo;
import com.alrilia.pipicamera.pvview.PvvPressedTextView;

import app.valrivex.core.ui.BaseActivity;
import app.valrivex.ui.HideViewAnimatorListener;
import app.valrivex.ui.PhotoItemClickListener;
import app.valrivex.ui.PhotoSelectionListener;
import app.valrivex.ui.PhotosEmptyCheckListener;
import app.valrivex.ui.PhotosScanCompletedListener;
import app.gallery.GroupAdapter;
import app.gallery.PhotoAdapter;
import app.gallery.PhotoLoader;
import app.gallery.SelectedPhotos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.alrilia.pipicamera.R;

public class PcxPhotosActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout toolbar;
    public RecyclerView photoGrid;
    public LinearLayout optionsPanel;
    public RecyclerView thumbList;
    public RelativeLayout bottomPanel;
    /**
     * Bound to pcx_confirm, so the same view shows the selected count and acts as the confirm
     * button.
     */
    public PvvPressedTextView countText;
    public PvvPressedTextView labelText;
    public PvvPressedTextView doneButton;

    public PhotoAdapter gridAdapter;
    public GroupAdapter listAdapter;

    public PhotoLoader loader;
    public PhotoLoader.LoadCallback loaderCallback;

    public File photoFile;
    public Uri photoUri;

    public AnimatorSet hideAnimator;
    public AnimatorSet showAnimator;

    public String targetClassName;

    /**
     * 0 means multi-select and forward, 1 means single-select and forward, and 2 means
     * single-select and return a result; anything else makes confirm do nothing.
     */
    public int startType = 0;
    /**
     * Upper bound for a camera shot joining the selection; it drops to 1 in modes 1 and 2.
     */
    public int maxPhotos = 9;
    public int stepCount;
    public int phase;

    /**
     * Request code 10 is what the caller gets back in mode 2; initData reads both extras back
     * under the same keys.
     */
    public static void start(Activity activity, int startType, String className) {
        Intent intent = new Intent(activity, PcxPhotosActivity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("className", className);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Assigned before super.onCreate so the value is already in place during the base class's
        // own onCreate.
        useDefaultSetup = false;
        super.onCreate(bundle);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // With stepCount at 3, neither the check below 3 nor the check below 2 further down takes
        // effect.
        stepCount = 3;
        if (savedInstanceState != null) {
            // The camera app may outlive this instance; its result is written to the same file.
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
        titleBar.initDefault();
        photoGrid = this.findViewById(R.id.photo_grid);
        this.countText = this.findViewById(R.id.pcx_confirm);
        this.labelText = this.findViewById(R.id.pcx_label);
        this.thumbList = this.findViewById(R.id.thumb_list);
        this.bottomPanel = this.findViewById(R.id.bottom_panel);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.optionsPanel = this.findViewById(R.id.options_panel);
        this.doneButton = this.findViewById(R.id.pcx_done);
        this.findViewById(R.id.pcx_confirm).setOnClickListener(this);
        this.findViewById(R.id.pcx_done).setOnClickListener(this);
        this.findViewById(R.id.pcx_down_button).setOnClickListener(this);
        this.findViewById(R.id.pcx_options).setOnClickListener(this);
        this.findViewById(R.id.pcx_label).setOnClickListener(this);
        this.findViewById(R.id.bottom_panel).setOnClickListener(this);
        this.findViewById(R.id.pcx_clear).setOnClickListener(this);
        this.findViewById(R.id.pcx_camera).setOnClickListener(this);
        this.findViewById(R.id.pcx_close).setOnClickListener(this);
        ((SimpleItemAnimator) this.photoGrid.getItemAnimator()).setSupportsChangeAnimations(false);
        this.photoGrid.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        this.gridAdapter = new PhotoAdapter(new ArrayList<>(), this);
        this.gridAdapter.callback = new PhotosEmptyCheckListener(this);
        this.photoGrid.setAdapter(this.gridAdapter);
        this.listAdapter = new GroupAdapter(new ArrayList<>(), this);
        this.thumbList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.thumbList.setAdapter(this.listAdapter);
        this.listAdapter.onItemClickListener = new PhotoItemClickListener(this);
        if (this.getStepCount() < 3) {
            this.setStepCount(4);
        }
        this.loader = new PhotoLoader();
        this.loaderCallback = new PhotoSelectionListener(this);
        // Loaded photos reach the UI through loaderCallback; onDestroy interrupts
        // loader.loaderThread if it is still alive.
        this.loader.startLoading(this, this.loaderCallback);
        // startType is only set by initData, so single-select is applied here only when initData
        // has already run.
        if (this.startType == 1 || this.startType == 2) {
            this.gridAdapter.singleSelect = true;
            this.maxPhotos = 1;
        }

        if (this.getStepCount() < 2) {
            this.stepCount = 4;
        }

    }

    @Override
    public void initData(Intent intent) {
        // A missing extra keeps the current value, which is 0 on a fresh instance.
        this.startType = intent.getIntExtra("startType", this.startType);
        this.targetClassName = intent.getStringExtra("className");
    }

    @Override
    public int getLayoutId() {
        return R.layout.pcx_activity_photos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pcx_close:
                this.finish();
                return;
            case R.id.pcx_camera:
                try {
                    // The name ends in the current time in milliseconds, so each shot gets its own
                    // file. The parent folders and an empty file are created before the camera
                    // starts, and an IOException is logged with no camera launched.
                    photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + this.getString(R.string.pcx_path) +
                            this.getString(R.string.app_name) + this.getString(R.string.pcx_camera) + System.currentTimeMillis() + "_IMGPCC.jpg");
                    photoFile.getParentFile().mkdirs();
                    photoFile.createNewFile();
                    dispatchCameraIntent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            case R.id.pcx_confirm:
                Class<?> targetClass;
                switch (startType) {
                    // All selected paths go out as a String[] under "imagePath", in the order of
                    // the shared list.
                    case 0:
                        try {
                            targetClass = Class.forName(targetClassName);
                            Intent editorIntent = new Intent(getContext(), targetClass);
                            List<String> paths = new ArrayList<>();
                            for (Photo photo : SelectedPhotos.selected) {
                                paths.add(photo.path);
                            }
                            editorIntent.putExtra("imagePath", paths.toArray(new String[0]));
                            startActivity(editorIntent);
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Expects at least one selected photo; only the first path is sent, as a
                    // single String.
                    case 1:
                        try {
                            targetClass = Class.forName(targetClassName);
                            Intent editorIntent = new Intent(getContext(), targetClass);
                            editorIntent.putExtra("imagePath", SelectedPhotos.selected.get(0).path);
                            startActivity(editorIntent);
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    // The path goes back to the caller under the intent_extra_image_path key,
                    // which is the key PuzzleActivity.onActivityResult reads.
                    case 2:
                        Intent intent = new Intent();
                        intent.putExtra(getString(R.string.intent_extra_image_path), SelectedPhotos.selected.get(0).path);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
                return;
            case R.id.pcx_down_button:
            case R.id.pcx_done:
                // Works as a toggle: the panel is shown if it is GONE and hidden in every other
                // state.
                animatePanel(bottomPanel.getVisibility() == View.GONE);
                return;
            case R.id.bottom_panel:
                animatePanel(false);
                return;
            case R.id.pcx_options:
                optionsPanel.setVisibility(optionsPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            // Empties the shared selection, collapses the count and label, and rebinds every grid
            // tile so none still looks selected.
            case R.id.pcx_clear:
                SelectedPhotos.selected.clear();
                resetUi();
                gridAdapter.notifyDataSetChanged();
                return;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initViews reads back.
        outState.putSerializable("photoFile", photoFile);
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getStepCount() {
        return this.stepCount;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getPhase() {
        return this.phase;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // SelectedPhotos is static, so it is cleared here; otherwise the next picker would open
        // with this picker's choice.
        SelectedPhotos.selected.clear();
        PhotoLoader loader = this.loader;
        if (loader.loaderThread.isAlive()) {
            loader.loaderThread.interrupt();
        }

        // Puts the loader's static sortMode back to 66, the value the next instance will see.
        PhotoLoader.sortMode = 66;
        // phase is 4 only after resetUi has run; otherwise stepCount becomes 5 and phase becomes
        // 3.
        if (this.getPhase() < 4) {
            this.setStepCount(5);
            this.setPhase(3);
        }
    }

    /**
     * Sets the text to the current count, for example 0 of 9 after a clear, then shrinks the count
     * and label to zero over 200 ms and hides them.
     */
    public final void resetUi() {
        this.countText.setText(this.getString(R.string.pcx_photo_selected, SelectedPhotos.count(), maxPhotos));
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0);
        animation.setDuration(200);
        this.countText.startAnimation(animation);
        this.labelText.startAnimation(animation);
        this.countText.setVisibility(View.GONE);
        this.labelText.setVisibility(View.GONE);
        this.setPhase(4);
    }

    /**
     * Both animator sets are built on the first call and then reused, so toolbar.getTop() is read
     * only once. If the layout moves later, the slide distance stays the same.
     */
    public final void animatePanel(boolean visible) {
        if (this.showAnimator == null) {
            ObjectAnimator hideTopMargin = ObjectAnimator.ofFloat(thumbList, "translationY", new float[]{0, toolbar.getTop()});
            // No duration is set here, so the fade uses the animator default while the slide runs
            // for 200 ms.
            ObjectAnimator hideBottomAlpha = ObjectAnimator.ofFloat(bottomPanel, "alpha", new float[]{1, 0});
            hideTopMargin.setDuration(200);

            hideAnimator = new AnimatorSet();
            hideAnimator.addListener(new HideViewAnimatorListener(this));

            hideAnimator.setInterpolator(new AccelerateInterpolator());
            hideAnimator.play(hideTopMargin).with(hideBottomAlpha);
            ObjectAnimator showTopMargin = ObjectAnimator.ofFloat(thumbList, "translationY", new float[]{toolbar.getTop(), 0});
            ObjectAnimator showBottomAlpha = ObjectAnimator.ofFloat(bottomPanel, "alpha", new float[]{0, 1});
            showTopMargin.setDuration(300);
            showAnimator = new AnimatorSet();
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.play(showTopMargin).with(showBottomAlpha);
        }

        AnimatorSet aniSet;
        if (visible) {
            // The panel has to be visible before the fade-in starts, or the alpha change would not
            // show.
            this.bottomPanel.setVisibility(View.VISIBLE);
            aniSet = this.showAnimator;
        } else {
            aniSet = hideAnimator;
        }
        aniSet.start();
    }


    /**
     * Writes the count, then scales the view in over 200 ms only when it is hidden, which mirrors
     * the collapse in resetUi.
     */
    public static void updateCount(PcxPhotosActivity pcp) {
        pcp.countText.setText(pcp.getString(R.string.pcx_photo_selected, SelectedPhotos.count(), pcp.maxPhotos));
        if (pcp.countText.getVisibility() == View.GONE) {
            pcp.countText.setVisibility(View.VISIBLE);
            ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setDuration(200);
            pcp.countText.startAnimation(animation);
        }
    }

    public static void setPanelVisible(PcxPhotosActivity editor, boolean visible) {
        editor.animatePanel(visible);
    }

    public static void reset(PcxPhotosActivity editor) {
        editor.resetUi();
    }

    /**
     * These static accessors let the separate listener classes reach this activity's adapters,
     * views and loader.
     */
    public static GroupAdapter getListAdapter(PcxPhotosActivity editor) {
        return editor.listAdapter;
    }

    public static PvvPressedTextView getDoneButton(PcxPhotosActivity editor) {
        return editor.doneButton;
    }

    public static PhotoAdapter getGridAdapter(PcxPhotosActivity editor) {
        return editor.gridAdapter;
    }

    public static PhotoLoader getLoader(PcxPhotosActivity editor) {
        return editor.loader;
    }

    public static PhotoLoader.LoadCallback getLoaderCallback(PcxPhotosActivity editor) {
        return editor.loaderCallback;
    }

    public static RelativeLayout getBottomPanel(PcxPhotosActivity editor) {
        return editor.bottomPanel;
    }

    public static TextView getTitleView(PcxPhotosActivity editor) {
        return editor.titleBar.titleView;
    }

    public final void dispatchCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(getContext(),
                    getContext().getPackageName() + ".fileProvider",
                    photoFile);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result (request code 2) is handled; cancelled shots leave the
        // empty file in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Scanning adds the file to the media store, and the result arrives in
                    // PhotosScanCompletedListener.
                    scanMedia(this, photoFile.getAbsolutePath());
                    photoGrid.scrollToPosition(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the size and MIME type are decoded, with no pixel memory allocated; if
                    // the file cannot be decoded, outWidth and outHeight are -1.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
                    // lastModified is in milliseconds, so dividing by 1000 gives seconds. For a
                    // still image the duration comes back as 0.
                    Photo snap = new Photo(photoFile.getName(), photoFile.getAbsolutePath(), photoFile.lastModified() / 1000,
                            options.outWidth, options.outHeight, photoFile.length(),
                            PcxPhotosActivity.getDuration(photoFile.getAbsolutePath()), options.outMimeType);
                    // In single-photo modes the new shot replaces the selection, so it never holds
                    // more than one photo; at the limit the shot is listed but not selected.
                    if (startType == 1 || startType == 2) {
                        SelectedPhotos.selected.clear();
                    }
                    if (SelectedPhotos.count() < maxPhotos) {
                        SelectedPhotos.selected.add(snap);
                    }
                    SelectedPhotos.state = 6;
                    break;
            }
        }

    }

    public void scanMedia(Context context, String path) {
        try {
            MediaScannerConnection.scanFile(context, new String[]{path}, null,
                    new PhotosScanCompletedListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns 0 when the file has no readable duration.
    private static long getDuration(String path) {
        // setDataSource failing, or a null duration making parseLong throw, both land in the empty
        // catch and leave 0. The finally block releases the retriever in every case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(time);
        } catch (Exception e) {} finally {
            try { retriever.release(); } catch (Exception e) {}
        }
        return duration;
    }

}
