package com.cc.promote.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PromoteUtilsTest {
    private static ByteArrayInputStream png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void decodeHalvesWhileTheLimitIsStillMet() {
        Bitmap cover = BitmapUtils.decodeBitmap(480, 480, png(2000, 1000), Bitmap.Config.RGB_565);
        assertEquals(1000, cover.getWidth());
        assertEquals(500, cover.getHeight());
        Bitmap small = BitmapUtils.decodeBitmap(480, 480, png(300, 200), Bitmap.Config.ARGB_8888);
        assertEquals(300, small.getWidth());
    }

    @Test
    public void scaleUsesTheFactorOnBothAxes() {
        Bitmap icon = BitmapUtils.scaleBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 0.48f, 0.48f);
        assertEquals(96, icon.getWidth());
        assertEquals(48, icon.getHeight());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxRoundsAtTheDisplayDensity() {
        assertEquals(100, DisplayUtils.dpToPx(RuntimeEnvironment.getApplication(), 50f));
        assertEquals(3, DisplayUtils.dpToPx(RuntimeEnvironment.getApplication(), 1.3f));
    }
}
