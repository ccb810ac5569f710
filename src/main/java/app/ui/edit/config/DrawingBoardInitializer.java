/*
 * Keeps a reference to a drawing board and, on construction, sets the given bitmap as that board's
 * background.
 */
package app.ui.edit.config;

import android.content.Context;
import android.graphics.Bitmap;

import com.alrilia.pipicamera.edit.scrawl.DrawingBoardView;

public class DrawingBoardInitializer {
    public DrawingBoardView drawingBoard;

    public DrawingBoardInitializer(Context context, DrawingBoardView drawingBoard, Bitmap bitmap) {
        this.drawingBoard = drawingBoard;
        drawingBoard.setBackgroundBitmap(bitmap);
    }
}
