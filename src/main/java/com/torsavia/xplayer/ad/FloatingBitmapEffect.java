/*
 * Particle that draws a random bitmap from the provider, drifting right from near the left edge
 * while rotating and bobbing vertically, and respawning with fresh random values once it leaves
 * the bounds. create picks the starting state, each update advances it and rebuilds the matrix,
 * and onDraw paints the bitmap through that matrix.
 */
package com.torsavia.xplayer.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import com.cc.promote.effects.BitmapProvider;
import com.cc.promote.effects.RandomGenerator;
import com.cc.promote.utils.DisplayUtils;

import unnamed.Particle;

final class FloatingBitmapEffect extends Particle {

  // Shared state
  private RandomGenerator randomizer;
  private Context context;
  private Rect bounds;
  private BitmapProvider bitmapSource;

  // State
  private Bitmap bitmap;
  private Matrix matrix;

  private float speedX;
  private float floatSpeedY;
  private float verticalVelocity;
  private float acceleration;
  private int rotation;

  private FloatingBitmapEffect(Context context, PointF anchor, float speedX,
                               float floatSpeedY, float velocity, float acceleration, Rect bounds,
                               RandomGenerator randomizer, BitmapProvider bitmapSource) {
    this.context = context;
    this.anchor = anchor;
    this.position = new PointF(anchor.x, anchor.y);
    this.speedX = speedX;
    this.floatSpeedY = floatSpeedY;
    this.verticalVelocity = velocity;
    this.acceleration = acceleration;
    this.bounds = bounds;
    this.randomizer = randomizer;
    this.bitmapSource = bitmapSource;

    this.rotation = RandomGenerator.nextInt(360);

    resetBitmap();
  }

  /**
   * Starting x is the negated draw from -20 to 5, so about -5 to 20 px; starting y lies between a
   * third and 80% of the height, e.g. 333 to 800 px for a height of 1000.
   */
  public static FloatingBitmapEffect create(Context context,
                                            BitmapProvider bitmapSource,
                                            Rect bounds) {
    // Initialize common state
    RandomGenerator randomizer = new RandomGenerator();

    // Initial state
    PointF position = new PointF(-RandomGenerator.nextFloatInRange(-20f, 5f),
        RandomGenerator.nextFloatInRange(bounds.height() / 3f, bounds.height() * 0.80f));
    float speedX = DisplayUtils.dpToPx(context, RandomGenerator.nextFloatInRange(2.5f, 4f));
    // The vertical drift is 1.25 to 2.25 dp per update, as on respawn.
    float floatSpeedY = DisplayUtils.dpToPx(context, RandomGenerator.nextFloatInRange(1.25f, 2.25f));
    // At creation the vertical velocity starts downward (positive); on respawn it starts upward
    // (negative).
    float initialVerticalVelocity = DisplayUtils.dpToPx(context, RandomGenerator.nextFloatInRange(1f, 2f));
    // Acceleration is half of a 0.2 to 0.4 dp draw, negated, so about -0.1 to -0.2 dp per update,
    // steadily pulling the particle upward.
    float acceleration = -DisplayUtils.dpToPx(context, RandomGenerator.nextFloatInRange(0.2f, 0.4f)) * 0.5f;

    return new FloatingBitmapEffect(
        context, position, speedX, floatSpeedY, initialVerticalVelocity, acceleration, bounds, randomizer, bitmapSource);
  }

  private void resetBitmap() {
    // Truncating the random float gives the index, e.g. a count of 4 and a draw of 2.7 selects
    // bitmap 2.
    int bitId = (int) RandomGenerator.nextFloatInRange(0f, bitmapSource.getBitmapCount());
    matrix = new Matrix();
    bitmap = bitmapSource.getBitmap(bitId);
  }

  @Override
  protected final void onDraw(Canvas canvas, Paint paint) {
    // A null bitmap gets a new random pick before drawing.
    if (bitmap == null) {
      resetBitmap();
    }

    canvas.drawBitmap(bitmap, matrix, paint);
  }

  @Override
  public final void update() {
    // Respawn at the left edge once the particle has left the bounds
    boolean inBounds = position.x >= -1 && position.x <= bounds.width() && position.y >= -1
        && position.y < bounds.height();
    // In bounds means x from -1 to the width inclusive and y from -1 up to but excluding the
    // height.
    if (!inBounds) {
      anchor.x = -RandomGenerator.nextFloatInRange(-20f, 5f);
      anchor.y = RandomGenerator.nextFloatInRange(bounds.height() * 0.3f, bounds.height() * 0.8f);
      position.x = anchor.x;
      position.y = anchor.y;

      speedX = DisplayUtils.dpToPx(context, RandomGenerator.nextFloatInRange(2.5f, 4f));
      floatSpeedY = DisplayUtils.dpToPx(context, RandomGenerator.nextFloatInRange(1.25f, 2.25f));
      verticalVelocity = -DisplayUtils.dpToPx(context, RandomGenerator.nextFloatInRange(1f, 2f));
      acceleration = -DisplayUtils.dpToPx(context, RandomGenerator.nextFloatInRange(0.2f, 0.4f)) * 0.5f;
      rotation = RandomGenerator.nextInt(360);
      resetBitmap();
    }

    position.x += speedX;

    // The step is the truncated draw from 1 to 3, so usually 1 or 2 degrees, wrapped into 0 to
    // 359.
    rotation = (rotation + (int) RandomGenerator.nextFloatInRange(1f, 3f)) % 360;

    verticalVelocity += acceleration;
    // Velocity changes before use, e.g. floatSpeedY 2, velocity -3 and acceleration -0.3 give
    // velocity -3.3 and a y step of -1.3 px.
    position.y += floatSpeedY + verticalVelocity;

    matrix.reset();
    // Order matters: rotation is about the bitmap centre, the 1.5x scale is about the origin
    // before translation, so scaling enlarges the image instead of shifting its placement.
    matrix.postRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    float sc = 1.5f;
    matrix.postScale(sc, sc);
    matrix.postTranslate(position.x, position.y);
  }

}
