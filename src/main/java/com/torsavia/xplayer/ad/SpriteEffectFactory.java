/*
 * Supplies particles for the given bounds: fifteen floating bitmap particles, each created
 * separately with its own random position, speeds, rotation and bitmap from the shared provider.
 */
package com.torsavia.xplayer.ad;

import android.content.Context;
import android.graphics.Rect;

import com.cc.promote.effects.BitmapProvider;

import unnamed.ParticleSource;
import unnamed.Particle;

public final class SpriteEffectFactory implements ParticleSource {

  private BitmapProvider bitmapSource;
  private Context context;

  public SpriteEffectFactory(Context context, BitmapProvider bitmapSource) {
    this.bitmapSource = bitmapSource;
    this.context = context;
  }

  @Override
  public Particle[] createParticles(Rect bounds) {
    Particle[] result = new Particle[15];

    for (int i = 0; i < result.length; i++) {
      result[i] = FloatingBitmapEffect.create(context, bitmapSource, bounds);
    }

    return result;
  }
}
