/*
 * Supplies the three effect sprites to the particle views by index, decoding each drawable on its
 * first request and returning the cached bitmap afterwards.
 */
package com.torsavia.xplayer.ad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cc.promote.effects.BitmapProvider;
import com.torsavia.xplayer.R;

/**
 * The bitmaps of the particle effects, decoded once from the sprite drawables.
 */
final class EffectSprites implements BitmapProvider {

    private static final int[] SPRITES = {R.drawable.effect_sprite0, R.drawable.effect_sprite1, R.drawable.effect_sprite2};

    private final Bitmap[] bitmaps = new Bitmap[SPRITES.length];
    private final Resources resources;

    EffectSprites(Context context) {
        resources = context.getResources();
    }

    @Override
    public int getBitmapCount() {
        return SPRITES.length;
    }

    @Override
    public Bitmap getBitmap(int index) {
        // A sprite is decoded only when first asked for, and an index outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        if (bitmaps[index] == null) {
            bitmaps[index] = BitmapFactory.decodeResource(resources, SPRITES[index]);
        }
        return bitmaps[index];
    }
}
