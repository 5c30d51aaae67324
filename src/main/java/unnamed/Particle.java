/*
 * Base for animated particles: callers call update to move a particle one frame and draw to render
 * it, and draw delegates to the subclass's onDraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public abstract class Particle {

    protected PointF anchor;

    protected PointF position;

    public final void draw(Canvas canvas, Paint paint) {
        onDraw(canvas, paint);
    }

    protected abstract void onDraw(Canvas canvas, Paint paint);

    public abstract void update();
}
