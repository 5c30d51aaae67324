package com.cc.promote.effects;

import android.graphics.Bitmap;

/**
 * Supplies the sprites of a particle effect by index, 0 to getBitmapCount() - 1.
 */
public interface BitmapProvider {
    Bitmap getBitmap(int index);

    int getBitmapCount();
}
