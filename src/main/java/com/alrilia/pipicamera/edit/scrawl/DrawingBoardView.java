package com.alrilia.pipicamera.edit.scrawl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.edit.config.PenType;

/**
 * Doodle board: a background picture scaled to fill the view, which keeps the picture's
 * proportions, with the strokes kept in an overlay bitmap on top of it, so the eraser removes
 * strokes and never the picture. A stroke is drawn whole on its own layer and then blended once.
 */
public class DrawingBoardView extends View {
    public Bitmap backgroundBitmap;
    public Bitmap overlay;
    public Canvas overlayCanvas;
    public Bitmap stroke;
    public Canvas strokeCanvas;

    public PenType penType;
    public Bitmap brush;
    public int penColor;

    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint brushPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint strokePaint = new Paint();

    public float lastX;
    public float lastY;

    public DrawingBoardView(Context context) {
        super(context);
        init();
    }

    public DrawingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // CLEAR makes pixels transparent, so an erased spot shows the background through the
        // overlay.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * The picture under the strokes; null shows no picture.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        // Synchronized with onDraw, which can run on a worker thread.
        synchronized (this) {
            backgroundBitmap = bitmap;
        }
        requestLayout();
        invalidate();
    }

    /**
     * The brush bitmap's size sets the stroke size; its pixels are tinted with color (SRC_IN).
     */
    public void setPenStyle(PenType type, Bitmap brush, int color) {
        synchronized (this) {
            this.penType = type;
            this.brush = brush;
            this.penColor = color;
            brushPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            // Crayon is the same stroke, partly transparent.
            strokePaint.setAlpha(type == PenType.PEN_CRAYON ? 128 : 255);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (backgroundBitmap != null) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            int bw = backgroundBitmap.getWidth();
            int bh = backgroundBitmap.getHeight();
            // Integer math. For example, a 1080x1920 view and a 3000x4000 picture: 4,320,000 >
            // 5,760,000 is false, so the height becomes 1080*4000/3000 = 1440.
            if (w * bh > h * bw) {
                w = h * bw / bh;
            } else {
                h = w * bh / bw;
            }
            setMeasuredDimension(w, h);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A bitmap cannot be created with a zero size, so the old layers are kept until there is a
        // real size.
        if (w <= 0 || h <= 0) {
            return;
        }
        synchronized (this) {
            Bitmap old = overlay;
            overlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(overlay);
            // The stroke layer is recreated empty, so a stroke in progress during a resize is not
            // kept.
            stroke = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            strokeCanvas = new Canvas(stroke);
            // Keeps the strokes already drawn.
            if (old != null) {
                // Drawn at 0,0 without scaling, so a smaller new size crops the old strokes.
                overlayCanvas.drawBitmap(old, 0, 0, null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Synchronized because captureView draws the board on a worker thread.
        synchronized (this) {
            if (backgroundBitmap != null) {
                canvas.drawBitmap(backgroundBitmap, null,
                        new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
            }
            if (overlay != null) {
                canvas.drawBitmap(overlay, 0, 0, null);
                // The live stroke is drawn at the same alpha that endStroke uses, so it looks the
                // same when the finger lifts.
                canvas.drawBitmap(stroke, 0, 0, strokePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stamp(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                strokeTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                strokeTo(x, y);
                endStroke();
                break;
            // Other actions, including ACTION_CANCEL, neither stamp nor move the last point.
            default:
                return true;
        }
        // Updated after strokeTo, which needs the previous point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Stamps the brush from the last point to (x, y) at a spacing of a quarter of the brush size.
     */
    public void strokeTo(float x, float y) {
        if (brush == null) {
            return;
        }
        float dx = x - lastX;
        float dy = y - lastY;
        // For example, a 40x60 brush gives a step of 10, and a 35px move gives n = 4 stamps. The
        // floor of 1 keeps tiny brushes from making n huge; a zero move stamps nothing.
        float step = Math.max(1f, Math.min(brush.getWidth(), brush.getHeight()) / 4f);
        int n = (int) Math.ceil(Math.hypot(dx, dy) / step);
        for (int i = 1; i <= n; i++) {
            stamp(lastX + dx * i / n, lastY + dy * i / n);
        }
    }

    /**
     * Blends the finished stroke onto the overlay once, at the pen's alpha.
     */
    public void endStroke() {
        synchronized (this) {
            if (overlayCanvas != null) {
                overlayCanvas.drawBitmap(stroke, 0, 0, strokePaint);
                // Cleared so the next stroke starts from an empty layer.
                stroke.eraseColor(0);
            }
        }
    }

    /**
     * One brush mark centred on (x, y); the eraser clears a circle of the brush's width instead.
     */
    public void stamp(float x, float y) {
        synchronized (this) {
            if (overlayCanvas == null || brush == null) {
                return;
            }
            if (penType == PenType.PEN_ERASER) {
                // The eraser works directly on the overlay, not the stroke layer, so it takes
                // effect at once and ignores the crayon alpha.
                overlayCanvas.drawCircle(x, y, Math.max(brush.getWidth(), brush.getHeight()) / 2f,
                        erasePaint);
            } else {
                strokeCanvas.drawBitmap(brush, x - brush.getWidth() / 2f,
                        y - brush.getHeight() / 2f, brushPaint);
            }
        }
    }
}
