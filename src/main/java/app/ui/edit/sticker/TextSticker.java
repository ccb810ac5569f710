/*
 * Sticker that draws a background drawable and then a prepared text layout through its matrix,
 * sized by the background's intrinsic size. The constructor loads a transparent background, sets
 * up an anti-aliased paint, and converts the padding and text size from dp. measureTextHeight lays
 * out text without drawing it in order to find its height. The caller must build and assign
 * textLayout before draw runs, because draw reads it without a null check.
 */
package app.ui.edit.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.alrilia.pipicamera.R;

public class TextSticker extends Sticker {
    public Drawable drawable;
    public Rect realBounds;
    public Rect textRect;

    public String text;
    public TextPaint paint;
    public StaticLayout textLayout;

    public Layout.Alignment alignment;

    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingExtra = 0.0f;

    public float textPadding;

    public float textSize;

    public Context context;

    public TextSticker(Context context) {
        // The background is loaded first, because the getWidth and getHeight calls below read its
        // intrinsic size.
        drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        matrix = new Matrix();
        // Must be set before dpToPx is called below, because dpToPx reads the display metrics
        // through this context.
        this.context = context;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        realBounds = new Rect(0, 0, getWidth(), getHeight());
        textRect = new Rect(0, 0, getWidth(), getHeight());

        alignment = Layout.Alignment.ALIGN_CENTER;

        textPadding = dpToPx(6);
        textSize = dpToPx(32);

        paint.setTextSize(textSize);
    }

    public final float dpToPx(float dp) {
        // Uses scaledDensity, so the result follows the user's font scale; for example, 32 dp at a
        // scaledDensity of 3 gives 96 px.
        return dp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Changes the size on the shared paint as a side effect, then returns the height of source
     * laid out at the given width with the stored line spacing.
     */
    public final int measureTextHeight(CharSequence source, int width, float textSize) {
        paint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(source, paint,  width,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
        return layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // draw background
        if (drawable != null) {
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        // The background and the text each get their own save/restore, both with the same matrix.
        canvas.restore();

        // draw text
        canvas.save();
        canvas.concat(matrix);
        float textX;
        float textY;
        // When the text rect is as wide as the sticker, the text starts at x 0 and is centered
        // over the full height. Otherwise it starts at textRect's left edge and is centered within
        // textRect's height.
        if (textRect.width() == getWidth()) {
            textX = 0;
            // Both divisions are integer divisions; for example, a height of 100 and a layout
            // height of 41 give 50 - 20 = 30.
            textY = getHeight() / 2 - textLayout.getHeight() / 2;
        } else {
            textX = textRect.left;
            textY = textRect.top + textRect.height() / 2 - textLayout.getHeight() / 2;
        }

        canvas.translate(textX, textY);
        textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
