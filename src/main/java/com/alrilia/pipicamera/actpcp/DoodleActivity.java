/*
 * Lets the user draw over the image named by the imagePath extra. The decoded bitmap and the
 * DrawingBoardView go to a DrawingBoardInitializer, whose drawingBoard receives each pen style.
 * ToolAdapter lists three tools; selecting one combines its pen type, a brush bitmap decoded at
 * sampleSize and the current penColor, and updateColor reselects the current tool to apply a new
 * colour. Tabs switch between the tool list and the size seek bar, and the colour tab opens a
 * ColorPanel. The save view shows loading and queues a DoodleRefreshRunnable on the executor;
 * saveImage renders the board at double size to a JPEG, opens ImageEditActivity on it and
 * finishes.
 */
package com.alrilia.pipicamera.actpcp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.muzhi.camerasdk.library.views.HorizontalListView;
import com.alrilia.pipicamera.edit.scrawl.DrawingBoardView;

import app.ui.edit.config.DefaultColors;
import app.ui.edit.config.DrawingBoardInitializer;
import app.ui.edit.config.PenType;
import app.ui.edit.config.SelectableDrawable;
import app.ui.edit.config.ToolItem;
import app.edit.panel.ColorPanel;
import app.core.util.ToastUtils;
import app.valrivex.core.ui.BaseActivity;
import app.valrivex.ui.DoodleColorListener;
import app.valrivex.ui.DoodleItemClickListener;
import app.valrivex.ui.DoodleRefreshRunnable;
import lib.camera.core.ui.DoodleSeekListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alrilia.pipicamera.R;

public class DoodleActivity extends BaseActivity implements View.OnClickListener {

    public DrawingBoardView boardView;
    public HorizontalListView toolList;
    public SeekBar sizeSeekBar;

    public TextView solidTab;
    public TextView inkTab;
    public TextView colorTab;

    public DrawingBoardInitializer drawController;
    public ColorPanel colorPanel;

    /**
     * Used as inSampleSize when decoding brush bitmaps. It starts as the seek bar's max minus its
     * progress, so higher progress gives a smaller value and a larger decoded bitmap.
     */
    public int sampleSize;
    /**
     * Colour given to whichever tool selectItem picks; it starts as the primary colour and is
     * changed through updateColor.
     */
    public int penColor;

    public static ToolAdapter getToolAdapter(DoodleActivity activity) {
        return activity.toolAdapter;
    }

    /**
     * Does nothing if the capture returned null. The file name is fixed, so each save overwrites
     * the previous one. On an exception the activity stays open, loading is dismissed and a toast
     * tells of the failure.
     */
    public static void saveImage(DoodleActivity activity) {
        Bitmap bmp = activity.captureView(activity.boardView);
        String path = null;
        if(bmp != null) {
            // The parts are joined with no separator added, so any path slashes must come from the
            // two string resources themselves.
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + activity.getResources().getString(
                            2131624055)
                    + activity.getString(R.string.app_name) + activity.getResources().getString(
                    2131624075) + "_IMG"
                    + ".jpg";
            try {
                File file = new File(path);
                // If mkdirs fails, the failure surfaces as an IOException from createNewFile or
                // the stream and lands in the catch below.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                // try-with-resources closes the stream before ImageEditActivity starts, so the
                // quality-100 JPEG is fully written when the editor opens the path.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                }

                ImageEditActivity.start(activity, path);
                activity.hideLoading();

                // finish removes the doodle screen, so pressing back in the editor does not return
                // here.
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                activity.hideLoading();
                ToastUtils.show(R.string.save_failed);
            }
        }
    }

    public static int getPenColor(DoodleActivity activity) {
        return activity.penColor;
    }

    public static DrawingBoardInitializer getDrawController(DoodleActivity activity) {
        return activity.drawController;
    }

    /**
     * Non-static inner class, so selectItem can reach the enclosing activity's pen colour, sample
     * size and draw controller through DoodleActivity.this.
     */
    public class ToolAdapter extends BaseAdapter {

        public Context context;
        public List<ToolItem> items;
        public int selectedIndex;

        public ToolAdapter(Context context, List<ToolItem> items) {
            this.context = context;
            this.items = items;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Copies the current pen colour into the item, decodes its brush bitmap at sampleSize and
         * hands type, bitmap and colour to the drawing board. It then redraws the rows so the
         * highlight follows selectedIndex. A null list returns early with the selection unchanged,
         * and a position outside the list throws from List.get.
         */
        public void selectItem(int position) {

            if (items == null) {
                return;
            }

            ToolItem item = items.get(position);
            item.color = DoodleActivity.getPenColor(DoodleActivity.this);
            selectedIndex = position;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of N decodes at roughly 1/N of the width and height; values of 1 or
            // less decode at full size.
            options.inSampleSize = DoodleActivity.getSampleSize(DoodleActivity.this);
            Bitmap bitmap = BitmapFactory.decodeResource(
                    context.getResources(), item.bitmapRes, options);
            DoodleActivity.getDrawController(DoodleActivity.this).drawingBoard.setPenStyle(item.type, bitmap, item.color);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override public View getView(final int position, View convertView, ViewGroup
                parent) {
            // Holder reuse: a row is inflated and tagged with a new holder only when convertView
            // is null, and recycled rows read back the tagged holder.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(2131492901, parent, false);
                holder = new ViewHolder();
                holder.icon = convertView.findViewById(2131296464);
                holder.label = convertView.findViewById(2131296463);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows whose iconRes is 0 or negative skip setting an icon.
            if (items.get(position).iconRes > 0) {
                holder.icon.setImageDrawable(
                        new SelectableDrawable(
                                context.getResources().getDrawable(items.get
                                        (position).iconRes), DefaultColors.defaultColors.primaryColor)
                );
            }
            holder.label.setText(items.get(position).label);
            // Only the row at selectedIndex gets a primary-colour label and a selected icon. Every
            // other row is reset to black and unselected, which also clears highlight left on
            // recycled rows.
            if (selectedIndex == position) {
                holder.label.setTextColor(DefaultColors.defaultColors.primaryColor);
                holder.icon.setSelected(true);
            } else {
                holder.label.setTextColor(Color.BLACK);
                holder.icon.setSelected(false);
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView icon;
            public TextView label;

            public ViewHolder() {}
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492893;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle("Doodle");

        boardView = findViewById(2131296551);
        toolList = findViewById(2131296554);
        sizeSeekBar = findViewById(2131296556);

        solidTab = findViewById(2131296552);
        inkTab = findViewById(2131296555);
        colorTab = findViewById(2131296553);

        findViewById(2131296644).setOnClickListener(this);
        colorPanel = new ColorPanel(this);
        colorPanel.listener = new DoodleColorListener(this);

        toolList.setOnItemClickListener(new DoodleItemClickListener(this));

        colorTab.setOnClickListener(this);
        solidTab.setOnClickListener(this);
        inkTab.setOnClickListener(this);

        sizeSeekBar.setOnSeekBarChangeListener(new DoodleSeekListener(this));

        // decodeFile returns null when the file cannot be decoded, and that null is passed
        // straight to DrawingBoardInitializer.
        String imagePath = getIntent().getStringExtra("imagePath");
        penColor = DefaultColors.defaultColors.primaryColor;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // drawController must exist before selectItem(0) below, because selectItem calls through
        // drawController.drawingBoard.
        drawController = new DrawingBoardInitializer(this, boardView, bitmap);

        List<ToolItem> items = new ArrayList<>();
        items.add(new ToolItem(PenType.PEN_WATER, 2131230865,
                Color.BLACK, "Solid color", 2131230822));
        items.add(new ToolItem(PenType.PEN_CRAYON, 2131230865,
                Color.BLACK, "Ink", 2131230823));
        items.add(new ToolItem(PenType.PEN_ERASER, 2131230877,
                Color.BLACK, "Eraser", 2131230824));
        toolAdapter = new ToolAdapter(this, items);
        toolList.setAdapter(toolAdapter);

        // Computed before selectItem(0) so the first brush bitmap is decoded with it; for example,
        // max 10 and progress 7 give 3.
        sampleSize = sizeSeekBar.getMax() - sizeSeekBar.getProgress();
        // Starts in the same state a solid-tab click produces: solid tab highlighted, tool list
        // shown, seek bar hidden, with tool 0 selected as well.
        selectTab(solidTab);
        toolList.setVisibility(View.VISIBLE);
        sizeSeekBar.setVisibility(View.GONE);
        toolAdapter.selectItem(0);

    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296644:
                // Loading is shown on the UI thread before the DoodleRefreshRunnable is queued on
                // the pool.
                showLoading();
                exec.submit(new DoodleRefreshRunnable(this));
                break;
            // The colour tab opens the popup without calling selectTab, so the highlighted tab and
            // the visible controls stay as they were.
            case 2131296553:
                colorPanel.showPopupWindow();
                break;
            case 2131296552:
                selectTab(solidTab);
                toolList.setVisibility(View.VISIBLE);
                sizeSeekBar.setVisibility(View.GONE);
                break;
            case 2131296555:
                selectTab(inkTab);
                toolList.setVisibility(View.GONE);
                sizeSeekBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Fixed pool of 10 threads. The shutdown in onDestroy lets already queued tasks run but
     * rejects new submits with RejectedExecutionException.
     */
    public ExecutorService exec = Executors.newFixedThreadPool(10);
    public ToolAdapter toolAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        exec.shutdown();
    }

    public static int getSampleSize(DoodleActivity activity) {
        return activity.sampleSize;
    }

    /**
     * Returns the value it just stored, not the previous one.
     */
    public static int setSampleSize(DoodleActivity activity, int sampleSize) {
        activity.sampleSize = sampleSize;
        return sampleSize;
    }

    /**
     * Reselecting the current index makes selectItem copy the new colour into that tool and send
     * the pen style again; for example, with Ink selected at index 1, the ink brush is decoded
     * again and applied in the new colour.
     */
    public static void updateColor(DoodleActivity activity, int color) {
        activity.penColor = color;
        ToolAdapter toolAdapter = activity.toolAdapter;
        int idx = toolAdapter.getSelectedIndex();
        toolAdapter.selectItem(idx);
    }

    /**
     * All three tabs are reset to black before one is highlighted, so the tab that was lit before
     * is cleared.
     */
    public final void selectTab(TextView tab) {
        inkTab.setTextColor(Color.BLACK);
        solidTab.setTextColor(Color.BLACK);
        colorTab.setTextColor(Color.BLACK);
        tab.setTextColor(DefaultColors.defaultColors.primaryColor);
    }

    // Renders the view into a bitmap at twice its size
    public Bitmap captureView(View v) {
        // Doubling the size and scaling the canvas by 2 lets the view draw in its own coordinates
        // yet fill the larger bitmap; a 540x960 view gives 1080x1920. A view with zero width or
        // height makes createBitmap throw IllegalArgumentException.
        int w = v.getWidth() * 2;
        int h = v.getHeight() * 2;

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.scale(2f, 2f);
        v.draw(c);

        return bmp;
    }
}
