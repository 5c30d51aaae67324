/*
 * Builds a fixed set of 8 SwayingParticle instances for a bounds rectangle, each starting at the
 * bottom edge with its own random bitmap, x position and speed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

import com.cc.promote.effects.BitmapProvider;

public final class SmallParticleSource implements ParticleSource {
    private Context appContext;
    private BitmapProvider provider;

    public SmallParticleSource(Context context, BitmapProvider provider) {
        this.provider = provider;
        // Keeps the application context so the particles hold no Activity reference.
        appContext = context.getApplicationContext();
    }

    @Override
    public final Particle[] createParticles(Rect bounds) {
        Particle[] particles = new Particle[8];
        for (int i = 0; i < 8; i++) {
            particles[i] = SwayingParticle.create(provider, bounds, appContext);
        }
        return particles;
    }
}
