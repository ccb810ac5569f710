/*
 * Builds an adjusted copy of a bitmap from three settings: saturation, brightness and contrast.
 * Each applyFilter call rebuilds one cached color matrix, chosen by type. It then combines all
 * three matrices and draws the source through them, so the result always reflects the latest value
 * of every setting.
 */
package photo.editor.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageFilter {

  public Bitmap source;

  public float saturation = 1.0f; // 饱和度
  public float brightness = 0.0f; // 亮度
  public float contrast = 1.0f;  // 对比度


  /**
   * Created on the first applyFilter call and reused afterward; each matrix keeps its last built
   * value until a call of its own type rebuilds it.
   */
  public ColorMatrix combinedMatrix = null;
  public ColorMatrix saturationMatrix = null;
  public ColorMatrix contrastMatrix = null;
  public ColorMatrix brightnessMatrix = null;


  public ImageFilter(Bitmap source) {
    this.source = source;
  }


  /**
   * Returns a new ARGB_8888 bitmap of the source's size. Type 0 rebuilds saturation, 1 brightness
   * and 2 contrast; any other value rebuilds none but still reapplies all three current matrices.
   */
  public Bitmap applyFilter(int type) {
    // 建立一个与原资源同等大小的位图
    Bitmap bmp = Bitmap.createBitmap(
        source.getWidth(),
        source.getHeight(),
        Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(bmp);// 建立画布

    Paint paint = new Paint(); // 建立画笔

    paint.setAntiAlias(true);

    // A new ColorMatrix is the identity, so a setting never rebuilt leaves colors unchanged.
    if (combinedMatrix == null) {
      combinedMatrix = new ColorMatrix();
    }

    if (saturationMatrix == null) {
      saturationMatrix = new ColorMatrix();
    }

    if (contrastMatrix == null) {
      contrastMatrix = new ColorMatrix();
    }

    if (brightnessMatrix == null) {
      brightnessMatrix = new ColorMatrix();
    }

    // 按匹配修改饱和度、亮度或对比度
    switch (type) {
      case 0:
        saturationMatrix.reset();
        // A value of 1 keeps colors unchanged and 0 turns the image grayscale.
        saturationMatrix.setSaturation(saturation);
        break;
      case 1:
        brightnessMatrix.reset();
        // Adds brightness to the red, green and blue channels and leaves alpha untouched; for
        // example, 20 turns a red of 100 into 120.
        brightnessMatrix.set(new float[]{1, 0, 0, 0, brightness,
            0, 1, 0, 0, brightness,
            0, 0, 1, 0, brightness,
            0, 0, 0, 1, 0});
        break;
      case 2:
        float scale = contrast;
        // The offset keeps mid-gray 128 fixed. For scale 0.5 the offset is 64, so 0 becomes 64,
        // 128 stays 128 and 255 becomes 191.5.
        float translate = (1.0f - scale) * 128;
        contrastMatrix.reset();
        contrastMatrix.set(new float[]{
            scale, 0, 0, 0, translate,
            0, scale, 0, 0, translate,
            0, 0, scale, 0, translate,
            0, 0, 0, 1, 0
        });
        break;
    }

    // 合并特效以一次性处理它们
    combinedMatrix.reset();
    // postConcat applies each matrix after those already combined, so pixels are saturated first,
    // then shifted in brightness, then contrast-scaled.
    combinedMatrix.postConcat(saturationMatrix);
    combinedMatrix.postConcat(brightnessMatrix);
    combinedMatrix.postConcat(contrastMatrix);

    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
        combinedMatrix);

    // 在画笔上设置颜色过滤器
    paint.setColorFilter(colorFilter);
    // 在画布上绘制图像
    canvas.drawBitmap(source, 0, 0, paint);
    return bmp;
  }

  /**
   * Maps an integer slider value to a contrast scale, where 128 gives 1.0, meaning no change.
   */
  public void setContrast(int contrast) {
    // integer halving before widening
    double d = contrast / 2 + 64;
    // Examples: 0 gives 64/128 = 0.5, 100 gives (50+64)/128 = 0.890625, and 255 gives (127+64)/128
    // ≈ 1.49. Because the halving is done on integers, 100 and 101 give the same scale.
    this.contrast = (float) (d / 128.0D);
  }
}
