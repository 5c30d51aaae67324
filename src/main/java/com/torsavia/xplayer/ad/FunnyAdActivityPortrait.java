package com.torsavia.xplayer.ad;

import com.cc.promote.effects.BitmapProvider;

import unnamed.ParticleSource;

/**
 * The portrait funny-ad page, with the floating sprites.
 */
public class FunnyAdActivityPortrait extends FunnyAdActivity {

    @Override
    protected ParticleSource[] createEffects(BitmapProvider sprites) {
        return new ParticleSource[]{new SpriteEffectFactory(this, sprites)};
    }
}
