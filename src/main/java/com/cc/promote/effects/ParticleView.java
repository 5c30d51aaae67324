package com.cc.promote.effects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import unnamed.Particle;
import unnamed.ParticleSource;

/**
 * Draws the particles of one ParticleSource: they are created for the view's size, and each frame
 * updates and draws every particle.
 */
public class ParticleView extends View {

    private static final long FRAME_DELAY = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private ParticleSource source;
    private Particle[] particles;

    public ParticleView(Context context) {
        super(context);
    }

    public void setParticleSource(ParticleSource source) {
        this.source = source;
        createParticles(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createParticles(w, h);
    }

    private void createParticles(int width, int height) {
        if (source != null && width > 0 && height > 0) {
            particles = source.createParticles(new Rect(0, 0, width, height));
        } else {
            particles = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (particles == null) {
            return;
        }
        for (int i = 0; i < particles.length; i++) {
            particles[i].update();
            particles[i].draw(canvas, paint);
        }
        // The next frame.
        postInvalidateDelayed(FRAME_DELAY);
    }
}
