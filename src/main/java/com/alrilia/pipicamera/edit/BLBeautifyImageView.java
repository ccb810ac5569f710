package com.alrilia.pipicamera.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alrilia.pipicamera.edit.sticker.StickerView;
import com.bumptech.glide.Glide;

import app.filter.library.core.gpu.type.FilterType;
import app.ui.edit.BitmapTarget;
import app.ui.edit.StickerOpListener;
import app.ui.edit.sticker.DrawableSticker;
import app.ui.edit.sticker.TextSticker;

/**
 * The editor's picture: an ImageView with a StickerView over it, both inside a RatioView that
 * keeps the picture's aspect ratio and is centred in this view.
 */
public class BLBeautifyImageView extends FrameLayout {

    /**
     * Takes the largest width/height = ratio box that fits the space it is given. A ratio of 0
     * (not set yet) fills the space.
     */
    public static class RatioView extends FrameLayout {
        public float ratio;

        public RatioView(Context context) {
            super(context);
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A ratio of 0 or less passes the specs through unchanged.
            if (ratio > 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // For example, 2000x1000 at ratio 1.5: 2000 > 1500, so the width becomes 1500. For
                // 1080x1500 at 0.75, 1080 > 1125 is false, so the height becomes 1440.
                if (width > height * ratio) {
                    width = Math.round(height * ratio);
                } else {
                    height = Math.round(width / ratio);
                }
                // Both specs are EXACTLY, so the MATCH_PARENT image and sticker views take exactly
                // this box and stay aligned with each other.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public RatioView ratioView;
    public ImageView imageView;
    public StickerView stickerView;

    // the picture without filter, and as shown (filter applied)
    public Bitmap source;
    public Bitmap bitmap;
    public FilterType filterType;

    public BLBeautifyImageView(Context context) {
        super(context);
        init();
    }

    public BLBeautifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        ratioView = new RatioView(getContext());
        imageView = new ImageView(getContext());
        // Inside a box of the picture's own ratio, FIT_CENTER fills the box, so view coordinates
        // map onto the picture's pixels; getFinalBitmap's scale depends on this.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stickerView = new StickerView(getContext());
        stickerView.setOnStickerOperationListener(new StickerOpListener(this));
        ratioView.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ratioView.addView(stickerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(ratioView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public static RatioView getRatioView(BLBeautifyImageView view) {
        return view.ratioView;
    }

    /**
     * Loads the file with Glide; BitmapTarget sets the ratio and then calls setImage(Bitmap).
     */
    public void setImage(String path) {
        // The filter draws the picture on a software canvas, which cannot take hardware bitmaps.
        Glide.with(getContext()).asBitmap().load(path).disallowHardwareConfig().into(new BitmapTarget(this));
    }

    /**
     * A new source picture, shown without filter.
     */
    public void setImage(Bitmap bitmap) {
        // Any filter chosen before is dropped.
        source = bitmap;
        setFilter(null);
    }

    /**
     * Shows the source with the filter's colour matrix applied; null shows it unfiltered.
     */
    public void setFilter(FilterType filterType) {
        this.filterType = filterType;
        if (filterType == null) {
            // With no filter, bitmap and source are the same object.
            bitmap = source;
        } else {
            // Always filtered from source, so filters never stack. A source must already be set.
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(filterType.matrix));
            new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        }
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getGPUBitmap() {
        return bitmap;
    }

    public void setPreviewDrawable(Drawable drawable) {
        stickerView.addSticker(new DrawableSticker(drawable));
    }

    public void applyEffect(String text, int color) {
        TextSticker sticker = new TextSticker(getContext());
        sticker.text = text;
        sticker.paint.setColor(color);
        // Laid out after the text and colour are set, since the layout measures with the sticker's
        // paint; lines wrap at the sticker's width.
        sticker.textLayout = new StaticLayout(text, sticker.paint, sticker.getWidth(), sticker.alignment,
                sticker.lineSpacingMultiplier, sticker.lineSpacingExtra, true);
        stickerView.addSticker(sticker);
    }

    /**
     * While saving, the sticker frame and icons are not drawn.
     */
    public void setSaving(boolean saving) {
        stickerView.saving = saving;
        // The redraw is for the screen; getFinalBitmap draws the view itself and reads the flag
        // directly.
        stickerView.invalidate();
    }

    /**
     * The picture with its filter and stickers, at the source's size. Call it while saving so the
     * sticker frame and icons are left out; the view must be laid out.
     */
    public Bitmap getFinalBitmap() {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // For example, a 3000x4000 source in a 750x1000 view scales by 4 on both axes, so stickers
        // land on the same source pixels they cover on screen.
        canvas.scale((float) source.getWidth() / ratioView.getWidth(), (float) source.getHeight() / ratioView.getHeight());
        ratioView.draw(canvas);
        return result;
    }
}
