/*
 * Builds a fixed set of 25 DriftingParticle instances for a bounds rectangle, each with its own
 * random start point, bitmap and speed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

import com.cc.promote.effects.BitmapProvider;

public final class LargeParticleSource implements ParticleSource {
    private Context appContext;
    private BitmapProvider provider;

    public LargeParticleSource(Context context, BitmapProvider provider) {
        this.provider = provider;
        // The application context is kept, not the caller's, so particles hold no Activity
        // reference.
        appContext = context.getApplicationContext();
    }

    @Override
    public final Particle[] createParticles(Rect bounds) {
        Particle[] particles = new Particle[25];
        for (int i = 0; i < 25; i++) {
            particles[i] = DriftingParticle.create(provider, bounds, appContext);
        }
        return particles;
    }
}
