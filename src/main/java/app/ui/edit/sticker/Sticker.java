/*
 * Base for stickers placed on a canvas. Subclasses supply the size, the drawable and the drawing,
 * while this class keeps the transform matrix and the flip flags and works out geometry from them.
 * getMappedVertices maps the four corners through the matrix, in an order set by the flip flags.
 * containsPoint hit-tests against those corners, and getMappedCenterPoint maps the local center. A
 * subclass must assign matrix before any geometry method runs.
 */
package app.ui.edit.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public abstract class Sticker {


    /**
     * Transform from local to canvas coordinates. It is null until a subclass assigns it, and
     * every geometry method reads it.
     */
    public Matrix matrix;

    public boolean flippedVertically;
    public boolean flippedHorizontally;

    /**
     * Buffer that getMatrixValue overwrites on every call.
     */
    public float[] values = new float[9];




    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();


    public abstract int getWidth();

    public abstract int getHeight();



    // Tests the point against the sticker's bounds with the rotation taken out.
    public boolean containsPoint(float pointX, float pointY) {
        Matrix unrotatedWrapperMatrix = new Matrix();
        Matrix imgMatrix = matrix;

        // For a matrix rotated by +90 degrees, MSKEW_X is -1 and MSCALE_X is 0. atan2 then gives
        // -90 degrees, degrees becomes 90, and setRotate(-90) undoes the turn.
        double degrees = -(Math.atan2(getMatrixValue(imgMatrix, Matrix.MSKEW_X), getMatrixValue(imgMatrix, Matrix.MSCALE_X)) * (180 / Math.PI));

        unrotatedWrapperMatrix.setRotate(-(float) degrees);

        float[] unrotatedPoint = new float[2];
        float[] boundPoints = new float[8];

        // The corners and the touch point go through the same inverse rotation, which leaves an
        // axis-aligned box to test against.
        unrotatedWrapperMatrix.mapPoints(boundPoints, getMappedVertices());
        unrotatedWrapperMatrix.mapPoints(unrotatedPoint, new float[]{pointX, pointY});

        // The box starts inverted, so the first corner sets all four edges.
        RectF bounds = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < boundPoints.length; i += 2) {
            // Rounding to one decimal removes float noise left by the rotation; for example,
            // 99.99997 becomes 100.0.
            float currX = Math.round(boundPoints[i - 1] * 10) / 10f;
            float currY = Math.round(boundPoints[i] * 10) / 10f;

            bounds.left = currX < bounds.left ? currX : bounds.left;
            bounds.top = currY < bounds.top ? currY : bounds.top;
            bounds.right = currX > bounds.right ? currX : bounds.right;
            bounds.bottom = currY > bounds.bottom ? currY : bounds.bottom;
        }
        bounds.sort();

        // RectF.contains counts the left and top edges as inside but not the right and bottom
        // edges.
        return bounds.contains(unrotatedPoint[0], unrotatedPoint[1]);
    }


    /**
     * Returns eight floats: the four corners as x,y pairs, mapped to canvas space. Without flips
     * the local order is top-left, top-right, bottom-left, bottom-right. Each flip swaps the pairs
     * across its axis; for example, a horizontal flip starts with (width, 0).
     */
    public float[] getMappedVertices() {
        final float[] vertices;

        boolean hflip = flippedHorizontally;
        boolean vflip = flippedVertically;

        // vertex order follows the flip state
        if (!hflip) {
            if (!vflip) {
                vertices =
                        new float[]{
                                0.0f, 0.0f,
                                getWidth(), 0.0f,
                                0.0f, getHeight(),
                                getWidth(), getHeight()
                        };
            } else {
                vertices =
                        new float[]{
                                0.0f, getHeight(),
                                getWidth(), getHeight(),
                                0.0f, 0.0f,
                                getWidth(), 0.0f
                        };
            }
        } else {
            if (!vflip) {
                vertices =
                        new float[]{
                                getWidth(), 0.0f,
                                0.0f, 0.0f,
                                getWidth(), getHeight(),
                                0.0f, getHeight()
                        };
            } else {
                vertices =
                        new float[]{
                                getWidth(), getHeight(),
                                0.0f, getHeight(),
                                getWidth(), 0.0f,
                                0.0f, 0.0f
                        };
            }
        }

        // Maps the points in place, overwriting the local coordinates in the newly built array.
        matrix.mapPoints(vertices);
        return vertices;
    }

    public PointF getCenterPoint() {
        // Uses integer division, so a 101x51 sticker gives the center (50, 25) rather than (50.5,
        // 25.5).
        return new PointF((getWidth() / 2), (getHeight() / 2));
    }


    public PointF getMappedCenterPoint() {
        PointF ret = getCenterPoint();
        float[] src = new float[]{ret.x, ret.y};
        float[] dst = new float[src.length];
        // Maps the local center through the matrix to give its position on the canvas.
        matrix.mapPoints(dst, src);

        return new PointF(dst[0], dst[1]);
    }

    /**
     * Reads all nine matrix values into the values buffer on each call, then returns the one at
     * the given index, such as Matrix.MSCALE_X.
     */
    public final float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0, to = 9) int valueIndex) {
        matrix.getValues(values);
        return values[valueIndex];
    }

}
