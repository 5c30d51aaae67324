/*
 * A particle that rises from the bottom of a bounds rectangle, drifting left and spinning against
 * DriftingParticle's direction. update moves it along a curve whose climb weakens as elapsed
 * grows. Once it leaves the bounds, update restarts it at its starting height with a new x,
 * heading and bitmap, and then rebuilds the matrix that onDraw draws with.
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

public final class SwayingParticle extends Particle {
    private Bitmap bitmap;
    private Rect bounds;
    private BitmapProvider provider;
    private Matrix matrix;
    private float angle;
    private final Point point;
    private float speed;
    private final RandomGenerator random;
    private float elapsed;
    private int startY;
    private int rotation;

    private SwayingParticle(RandomGenerator random, BitmapProvider provider, Point point, float angle, float speed, Rect bounds) {
        this.elapsed = 0.0f;
        this.rotation = 0;
        this.random = random;
        this.point = point;
        this.angle = angle;
        this.speed = speed;
        this.startY = point.y;
        this.provider = provider;
        this.bounds = bounds;
        pickBitmap();
    }

    public static SwayingParticle create(BitmapProvider provider, Rect rect, Context context) {
        RandomGenerator random = new RandomGenerator();
        // x starts in the middle 60% of the width: for width 1000, 200 plus 0.6 times a random
        // int, about 200..800. y starts at rect.height(), which the bounds check rejects, so the
        // first update must move it up at least one pixel or it is restarted at once.
        return new SwayingParticle(random, provider, new Point((int) ((0.2d * rect.width()) + (RandomGenerator.nextInt(rect.width()) * 0.6d)), rect.height()), (0.1f * (RandomGenerator.nextFloat(25.0f) / 25.0f)) + 1.5707964f + -0.05f, DisplayUtils.dpToPx(context, RandomGenerator.nextFloatInRange(2.0f, 4.0f)) / 2, rect);
    }

    private void pickBitmap() {
        int index = (int) RandomGenerator.nextFloatInRange(0.0f, provider.getBitmapCount());
        matrix = new Matrix();
        bitmap = provider.getBitmap(index);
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
        // x drops by 0.6·speed before truncation toward zero: from 500 at speed 3, 498.2 becomes
        // 498.
        int x = (int) (point.x - (speed * 0.6d));
        // The y step is 1.5·(speed·sin(angle) − 1.5·elapsed²). At speed 3 it first rises about 4.5
        // px; near elapsed 1.41, about 71 frames, 1.5·elapsed² ≈ 3 cancels the lift, and after
        // that the particle falls.
        int y = (int) (point.y - ((speed * Math.sin(angle)) - ((elapsed * 1.5d) * elapsed)) * 1.5d);
        angle += RandomGenerator.nextFloatInRange(-25.0f, 25.0f) / 10000.0f;
        point.set(x, y);
        elapsed += 0.02f;
        int width = bounds.width();
        int height = bounds.height();
        // out of bounds: restart from the bottom with a new bitmap
        if (!(point.x >= -1 && point.x <= width && point.y >= -1 && point.y < height)) {
            point.x = (int) ((width * 0.2d) + (RandomGenerator.nextInt(width) * 0.6d));
            point.y = startY;
            elapsed = 0.0f;
            // A new bitmap is chosen on each restart, unlike DriftingParticle, which keeps its
            // bitmap.
            pickBitmap();
            angle = (0.1f * (RandomGenerator.nextFloat(25.0f) / 25.0f)) + 1.5707964f + -0.05f;
        }
        matrix.reset();
        // rotation falls without limit, turning the bitmap one degree per update about its
        // top-left corner, the opposite way to DriftingParticle.
        this.rotation--;
        matrix.postRotate(this.rotation);
        matrix.postTranslate(point.x, point.y);
    }
}
