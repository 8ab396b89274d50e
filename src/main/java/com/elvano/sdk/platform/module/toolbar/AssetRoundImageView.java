/*
 * Draws a bitmap decoded from the app's assets as a rounded rectangle. The constructor loads the
 * image once into a clamped BitmapShader, and onDraw fills the padded view area with that shader
 * using the given corner radius.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class AssetRoundImageView extends ImageView {

  private Paint paint;

  private int radius;

  private String assetPath;

  private Bitmap bitmap;

  private BitmapShader shader;

  private RectF bounds;

  /**
   * 构造视图
   */
  public AssetRoundImageView(Context context, int radius, String assetPath) {
    super(context);
    this.radius = radius;
    this.assetPath = assetPath;
    this.loadBitmap();
  }

  /**
   * 加载assets中资源文件
   */
  private void loadBitmap () {
    this.paint = new Paint();
    try (InputStream in = getContext().getAssets().open(assetPath)) {
      // If opening the asset fails, the stack trace is printed and bitmap and shader stay null,
      // which makes onDraw skip the rounded drawing.
      this.bitmap = BitmapFactory.decodeStream(in);
    }catch (IOException e) {
      e.printStackTrace();
      return;
    }
    this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (this.bitmap == null) {
      return;
    }
    // Bounds are taken from the size and padding at the first draw and reused afterwards, so later
    // size changes don't move them.
    if (this.bounds == null) {
      this.bounds = new RectF(getPaddingLeft(), getPaddingTop(),
          getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }
    this.paint.setShader(shader);
    // The same radius is used for both corner axes.
    canvas.drawRoundRect(this.bounds, radius, radius, paint);
  }
}
