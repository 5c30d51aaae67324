/*
 * Supplies a new array of particles placed within the given bounds rectangle.
 */
package unnamed;

import android.graphics.Rect;

public interface ParticleSource {
    Particle[] createParticles(Rect rect);
}
