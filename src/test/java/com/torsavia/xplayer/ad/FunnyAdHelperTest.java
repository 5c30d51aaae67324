/*
 * Tests how FunnyAdHelper picks and animates the default entry icon, using the default shared
 * preferences where the chosen index and the time it was chosen are stored. Each bind on a new
 * FunnyAdEntryImageView sets the icon again. A test therefore changes the stored values and binds
 * again to see the result.
 */
package com.torsavia.xplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.view.animation.ScaleAnimation;

import com.torsavia.xplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The default entry icon: kept for the day, another one the next day, te_4 animated by frames. */
@RunWith(RobolectricTestRunner.class)
public class FunnyAdHelperTest {
    /**
     * Order matters: the stored int is used directly as a position in this array, so index 4 is
     * te_4.
     */
    private static final int[] ICONS = {R.drawable.te_0, R.drawable.te_1, R.drawable.te_2, R.drawable.te_3,
            R.drawable.te_4, R.drawable.te_5, R.drawable.te_6, R.drawable.te_7};

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    @After
    public void freshApp() throws Exception {
        AppTestSupport.freshApp();
    }

    private FunnyAdEntryImageView bound() {
        FunnyAdEntryImageView view = new FunnyAdEntryImageView(context, null);
        FunnyAdHelper.bind(view);
        return view;
    }

    /**
     * Reads back which drawable resource the view was given, through Robolectric's shadow.
     */
    private int shownIcon(FunnyAdEntryImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void defaultIconIsKeptForTheDayAndChangesOnTheNextDay() {
        FunnyAdEntryImageView first = bound();
        assertFalse(first.isAdImage());
        // The first bind stored an index; a second bind on the same day shows the same icon.
        int index = prefs.getInt("lksJlfjlJddj", -1);
        assertEquals(ICONS[index], shownIcon(first));
        assertEquals(ICONS[index], shownIcon(bound()));

        for (int day = 1; day <= 20; day++) {
            // Moving the stored time back by day days makes the next bind count as a new day.
            // Twenty rounds check that the new index never equals the one before.
            prefs.edit().putLong("otwiefnmadvj", System.currentTimeMillis() - day * 24 * 3600 * 1000L).apply();
            FunnyAdEntryImageView next = bound();
            int nextIndex = prefs.getInt("lksJlfjlJddj", -1);
            assertNotEquals(index, nextIndex);
            assertEquals(ICONS[nextIndex], shownIcon(next));
            index = nextIndex;
        }
    }

    @Test
    public void te4PlaysItsFramesAndTheOthersFlip() {
        // Index 4 with today's time shows te_4, whose frame drawable runs with no view animation.
        // Index 2 gets a ScaleAnimation instead, and stopAnimation ends either kind.
        prefs.edit().putInt("lksJlfjlJddj", 4).putLong("otwiefnmadvj", System.currentTimeMillis()).apply();
        FunnyAdEntryImageView animated = bound();
        FunnyAdHelper.startAnimation(animated);
        AnimationDrawable frames = (AnimationDrawable) animated.getDrawable();
        assertTrue(frames.isRunning());
        assertNull(animated.getAnimation());
        FunnyAdHelper.stopAnimation(animated);
        assertFalse(frames.isRunning());

        prefs.edit().putInt("lksJlfjlJddj", 2).apply();
        FunnyAdEntryImageView flipping = bound();
        FunnyAdHelper.startAnimation(flipping);
        assertTrue(flipping.getAnimation() instanceof ScaleAnimation);
        FunnyAdHelper.stopAnimation(flipping);
        assertNull(flipping.getAnimation());
    }
}
