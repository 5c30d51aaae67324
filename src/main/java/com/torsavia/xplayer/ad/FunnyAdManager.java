/*
 * Singleton manager for the funny ad that also hands out the loaded ad's bitmap and passes it to
 * registered listeners whenever an ad reports ready. Its getAd differs from the base: while the
 * dummy activity exists but no loaded ad is current, it returns a new FunnyAd that is neither
 * stored nor loaded.
 */
package com.torsavia.xplayer.ad;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torsavia.xplayer.activities.DummyActivity;

import java.util.LinkedList;

public final class FunnyAdManager extends BaseAdManager {

  private static FunnyAdManager instance;
  private LinkedList<OnBitmapLoadedListener> listeners = new LinkedList<>();

  @Override
  protected final ManagedAd createAd(Activity activity, AdListener listener) {
    FunnyAd ad = new FunnyAd(activity);
    ad.setListener(listener);
    return ad;
  }

  @Override
  public final ManagedAd getAd() {
    return getOrCreateAd();
  }

  @Override
  public final void onAdReady(ManagedAd loaded) {
    FunnyAd ad = (FunnyAd) loaded;
    // Listeners are notified for every ready ad, while the base resets the retry state only for
    // the current one.
    super.onAdReady(ad);

    Bitmap bitmap = ad.getBitmap();
    for (OnBitmapLoadedListener listener : listeners) {
      listener.onBitmapLoaded(bitmap);
    }
  }

  public static FunnyAdManager getInstance() {
    if (instance == null) {
      instance = new FunnyAdManager();
    }

    return instance;
  }

  private FunnyAdManager() {
  }

  @Override
  protected final void setDummyFlag(boolean flag) {
    DummyActivity.funnyAdPending = flag;
  }

  public final FunnyAd getOrCreateAd() {
    FunnyAd ad = (FunnyAd)super.getAd();

    if(DummyActivity.instance == null) { return ad;}
    else
    {
      if(ad == null || !ad.isLoaded())
      {
        return new FunnyAd(DummyActivity.instance);
      }
      else
        return ad;
    }
  }

  final Bitmap getLoadedBitmap() {
    // Null unless the current ad exists and is loaded.
    if (currentAd != null && currentAd.isLoaded()) {
      return ((FunnyAd)currentAd).getBitmap();
    }

    return null;
  }

  final void addListener(OnBitmapLoadedListener listener) {
    listeners.add(listener);
  }

  final void removeListener(OnBitmapLoadedListener listener) {
    listeners.remove(listener);
  }

  interface OnBitmapLoadedListener {
    void onBitmapLoaded(Bitmap bitmap);
  }
}
