/*
 * Runs the funny ad entry icon: opening the funny ad or the app wall depending on orientation and
 * ad state, binding the icon to the funny ad manager's loaded bitmap or to a default icon kept per
 * day in preferences, and starting or stopping its animation. bind registers a callback that swaps
 * in each newly loaded bitmap and restarts the animation if it was wanted; unbind recycles the
 * image and removes that callback. View tags carry the callback and the wanted animation state
 * between these calls.
 */
package com.torsavia.xplayer.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.torsavia.xplayer.R;

import cc.promote.mobvista.AppWallLauncher;
import unnamed.EventTracker;
import unnamed.TimeUtils;

public final class FunnyAdHelper {

  public static void openFunnyAd(Activity activity, String name) {
    // In portrait the funny ad screen opens only for an enabled, loaded ad, falling back to the
    // app wall; landscape opens the funny ad screen without checking the ad.
    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      if (AdConfig.getInstance().isFunnyAdEnabled()) {
        ManagedAd funnyAd = FunnyAdManager.getInstance().getAd();
        // The manager can hand back a new, unloaded ad here, which counts as failed.
        boolean adFailed = funnyAd == null || !funnyAd.isLoaded();
        if (!adFailed) {
          activity.startActivity(new Intent(activity, FunnyAdActivityPortrait.class));
          EventTracker.sendEvent(name, "FunnyAd/Funny/outIcon");
          return;
        }
      }
      AppWallLauncher.open(activity);
      EventTracker.sendEvent(name, "FunnyAd/AppWall");
    } else {
      activity.startActivity(new Intent(activity, FunnyAdActivity.class));
      EventTracker.sendEvent(name, "FunnyAd/Funny/normal");
    }
  }

  public static void bind(FunnyAdEntryImageView imageView) {
    if (imageView == null) {
      return;
    }

    // Views set to show only the default icon never get the ad bitmap or a callback.
    if (AdConfig.getInstance().isFunnyAdEnabled() && !imageView.isDefaultIconOnly()) {
      Bitmap bitmap = FunnyAdManager.getInstance().getLoadedBitmap();
      applyImage(imageView, bitmap);

      FunnyAdImageCallback callback = new FunnyAdImageCallback(imageView);
      // The callback is kept on the view so unbind can find and remove it.
      imageView.setTag(R.id.funny_ad_image_callback, callback);
      FunnyAdManager.getInstance().addListener(callback);
    } else {
      applyImage(imageView, null);
    }
  }

  public static void unbind(FunnyAdEntryImageView imageView) {
    if (imageView == null) {
      return;
    }

    recycleImage(imageView);

    if (AdConfig.getInstance().isFunnyAdEnabled()) {
      FunnyAdImageCallback callback = (FunnyAdImageCallback) imageView.getTag(R.id.funny_ad_image_callback);
      if (callback != null) {
        FunnyAdManager.getInstance().removeListener(callback);
      }
    }
  }

  private static void applyImage(FunnyAdEntryImageView imageView, Bitmap bitmap) {
    bitmap = FunnyAdEntryImageView.prepareBitmap(bitmap);

    // A missing or recycled bitmap falls back to a default resource icon.
    if (bitmap != null && !bitmap.isRecycled()) {
      ImageInfo info = new ImageInfo(bitmap);
      imageView.setImageInfo(info, true);
      imageView.setImageBitmap(bitmap);
    } else {
      Context context = imageView.getContext();
      int prefIndex = PreferenceManager.getDefaultSharedPreferences(context).getInt("lksJlfjlJddj", -1);
      long prefTime = PreferenceManager.getDefaultSharedPreferences(context).getLong("otwiefnmadvj",0);
      long currTime = System.currentTimeMillis();
      ImageInfo info;
      // The stored icon is reused when its index is valid and it was chosen today, or when no time
      // was stored; otherwise a new one is picked and saved with the current time.
      if (prefIndex >= 0 && prefIndex < imageInfos.length && (prefTime == 0 || TimeUtils.isSameDay(prefTime, currTime))) {
        info = imageInfos[prefIndex];
      } else {
        // Pick a random default icon other than the previous one
        int newIndex;
        if (prefIndex >= 0) {
          // Drawing from one fewer slot and shifting values at or above the previous index skips
          // it, e.g. with 8 icons and previous 3 the draws 0 to 6 map to 0, 1, 2 and 4 to 7.
          newIndex = (int) (Math.random() * (imageInfos.length - 1));
          if (newIndex >= prefIndex) {
            newIndex++;
          }
        } else {
          newIndex = (int) (Math.random() * (imageInfos.length));
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("lksJlfjlJddj", newIndex).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("otwiefnmadvj", currTime).apply();
        info = imageInfos[newIndex];
      }
      imageView.setImageInfo(info, false);
      imageView.setImageResource(info.resId);
    }
  }

  private static void recycleImage(FunnyAdEntryImageView imageView) {
    // Clearing the view first keeps it from drawing a bitmap that is about to be recycled; default
    // icons carry no bitmap, so only ad bitmaps get recycled.
    imageView.setImageBitmap(null);

    ImageInfo info = imageView.getImageInfo();
    if (info != null && info.bitmap != null && !info.bitmap.isRecycled()) {
      info.bitmap.recycle();
    }
  }

  public static void resetPreferredImage(Context context) {
    // Only the index is cleared, so the next default pick is random over all icons; the stored
    // time is kept.
    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("lksJlfjlJddj", -1).apply();
  }

  public static void startAnimation(FunnyAdEntryImageView imageView) {
    if (imageView != null) {
      // The wanted state is stored even when the view is hidden, so a later bitmap callback can
      // start the animation.
      imageView.setTag(R.id.funny_ad_animation_status, true);

      if (imageView.getVisibility() != View.VISIBLE) {
        return;
      }

      ImageInfo info = imageView.getImageInfo();
      if (info != null && info.animated) {
        // Animated icons are expected to be frame drawables; these play their frames instead of
        // the flip.
        AnimationDrawable frames = (AnimationDrawable) imageView.getDrawable();
        if (frames != null) {
          frames.start();
          return;
        }
      }

      // Two one-second flips mirror the icon horizontally about its centre and back; the end of
      // shake1 starts shake2 at once, and the end of shake2 restarts shake1 after a one-second
      // offset, looping while the view is visible and keeps the animation.
      Animation shake1 = new ScaleAnimation(
              1.0f, -1.0f,
              1.0f, 1.0f,
              Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF, 0.5f);
      shake1.setDuration(1000);
      shake1.setFillAfter(true);

      Animation shake2 = new ScaleAnimation(
              -1.0f, 1.0f,
              1.0f, 1.0f,
              Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF, 0.5f);
      shake2.setDuration(1000);
      shake2.setFillAfter(true);

      shake1.setAnimationListener(new LoopAnimationListener(imageView, shake2));
      shake2.setAnimationListener(new DelayedLoopAnimationListener(imageView, shake1));

      imageView.startAnimation(shake1);
    }
  }

  public static void stopAnimation(FunnyAdEntryImageView imageView) {
    if (imageView != null) {
      imageView.setTag(R.id.funny_ad_animation_status, false);

      ImageInfo info = imageView.getImageInfo();
      if (info != null && info.animated) {
        AnimationDrawable frames = (AnimationDrawable) imageView.getDrawable();
        if (frames != null) {
          frames.stop();
          return;
        }
      }

      // Clearing the view's animation makes the loop listeners' view check fail, ending the flip
      // loop.
      imageView.clearAnimation();
    }
  }

  private final static ImageInfo[] imageInfos;

  static {
    // Default icons; only te_4 is marked animated.
    imageInfos = new ImageInfo[]{
            new ImageInfo(R.drawable.te_0,false),
            new ImageInfo(R.drawable.te_1,false),
            new ImageInfo(R.drawable.te_2,false),
            new ImageInfo(R.drawable.te_3,false),
            new ImageInfo(R.drawable.te_4,true),
            new ImageInfo(R.drawable.te_5,false),
           new ImageInfo(R.drawable.te_6,false),
            new ImageInfo(R.drawable.te_7,false),
    };
  }

  /**
   * Describes the icon on a view: either a loaded ad bitmap or a default resource id, with
   * animated set only through the resource constructor.
   */
  static final class ImageInfo {
    private Bitmap bitmap;
    private int resId = 0;
    private boolean animated;

    private ImageInfo(Bitmap bitmap) {
      this.bitmap = bitmap;
      this.animated = false;
    }

    private ImageInfo(int resId, boolean animated) {
      this.resId = resId;
      this.animated = animated;
    }
  }

  private static final class FunnyAdImageCallback implements FunnyAdManager.OnBitmapLoadedListener {

    private FunnyAdEntryImageView imageView;

    private FunnyAdImageCallback(FunnyAdEntryImageView imageView) {
      this.imageView = imageView;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
      if (imageView == null) {
        return;
      }

      // The old ad bitmap is recycled before the new one is applied, and the animation is
      // restarted only if the view's tag still asks for it.
      FunnyAdHelper.recycleImage(imageView);

      FunnyAdHelper.applyImage(imageView, bitmap);

      if (Boolean.TRUE.equals(imageView.getTag(R.id.funny_ad_animation_status))) {
        FunnyAdHelper.startAnimation(imageView);
      }
    }
  }
}
