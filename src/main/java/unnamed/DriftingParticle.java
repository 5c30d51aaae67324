/*
 * A particle that falls through a bounds rectangle, slowly changing its heading and spinning one
 * degree per frame, drawn with a random bitmap from a BitmapProvider. create places it at a random
 * point inside the bounds with a near-downward angle. update moves it, sends it back above the top
 * edge once it leaves the bounds, and rebuilds the matrix that onDraw uses. Until the first update
 * that matrix is the identity, so a draw before then puts the bitmap at the canvas origin.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.cc.promote.effects.BitmapProvider;
import com.cc.promote.effects.RandomGenerator;
import com.cc.promote.utils.DisplayUtils;

public final class DriftingParticle extends Particle {
    private Bitmap bitmap;
    private Rect bounds;
    private Context context;
    private BitmapProvider provider;
    private Matrix matrix;
    private float angle;
    private final Point point;
    private int rotation = 0;
    private final RandomGenerator random;
    private final float speed;
    private float offsetX;

    private DriftingParticle(RandomGenerator random, BitmapProvider provider, Point point, float angle, float speed, Rect rect, Context context) {
        this.random = random;
        this.point = point;
        this.angle = angle;
        this.speed = speed;
        this.context = context;
        this.provider = provider;
        bounds = rect;
        pickBitmap();
    }

    /**
     * The angle is π/2 − 0.05 plus up to 0.1, about 1.52 to 1.62 rad if nextFloat(25) stays in
     * 0..25, which points almost straight down in screen coordinates. Speed is half the pixel
     * value of a 2–4 dp random size: if dpToPx gives 6, speed is 3.
     */
    public static DriftingParticle create(BitmapProvider provider, Rect bounds, Context context) {
        RandomGenerator random = new RandomGenerator();
        return new DriftingParticle(random, provider, new Point(RandomGenerator.nextInt(bounds.width()), RandomGenerator.nextInt(bounds.height())), (0.1f * (RandomGenerator.nextFloat(25.0f) / 25.0f)) + 1.5707964f + -0.05f, DisplayUtils.dpToPx(context, RandomGenerator.nextFloatInRange(2.0f, 4.0f)) / 2, bounds, context);
    }

    private void pickBitmap() {
        // The cast truncates, so with 3 bitmaps the index is 0..2 as long as the random value
        // stays below the count.
        int index = (int) RandomGenerator.nextFloatInRange(0.0f, provider.getBitmapCount());
        matrix = new Matrix();
        bitmap = provider.getBitmap(index);
        // offsetX, 0 to 1, is added to x on every update as a small steady sideways drift.
        offsetX = RandomGenerator.nextFloatInRange(0.0f, 10.0f) / 10.0f;
    }

    @Override
    public final void onDraw(Canvas canvas, Paint paint) {
        if (bitmap == null) {
            pickBitmap();
        }
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public final void update() {
        // The vertical step is twice the horizontal one: at angle π/2 and speed 3, x moves by
        // about offsetX and y by 6 px, and each int cast truncates toward zero.
        int x = (int) (point.x + (speed * Math.cos(angle)) + offsetX);
        int y = (int) (point.y + (2.0d * speed * Math.sin(angle)));
        // The heading changes by at most ±0.0025 rad per frame.
        angle += RandomGenerator.nextFloatInRange(-25.0f, 25.0f) / 10000.0f;
        point.set(x, y);
        int width = bounds.width();
        int height = bounds.height();
        // out of bounds: restart just above the top edge
        if (!(point.x >= -1 && point.x <= width && point.y >= -1 && point.y < height)) {
            point.x = RandomGenerator.nextInt(bounds.width());
            // y = -1 still passes the bounds check, so the particle is not sent back again on the
            // next frame.
            point.y = -1;
            angle = (0.1f * (RandomGenerator.nextFloat(25.0f) / 25.0f)) + 1.5707964f + -0.05f;
        }
        // rotation grows without limit; postRotate uses degrees and turns about the origin before
        // the translate, so the bitmap spins about its top-left corner.
        rotation++;
        matrix.reset();
        matrix.postRotate(rotation);
        matrix.postTranslate(point.x, point.y);
    }
}
