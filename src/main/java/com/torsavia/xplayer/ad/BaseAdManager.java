/*
 * Holds one current ad per manager, built by the subclass through createAd and loaded only when
 * the ads-removed preference is off and the dummy activity instance exists; without that activity
 * it only calls setDummyFlag(true). Expired ads are destroyed lazily before loading and before
 * getAd returns. A retry task is posted two minutes after each new load and cancelled when that ad
 * reports ready, and the dismiss and remove callbacks clear the slot so the next loadAd builds a
 * new ad.
 */
package com.torsavia.xplayer.ad;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.torsavia.xplayer.activities.DummyActivity;
import com.torsavia.xplayer.application.MyApplication;

import unnamed.EventTracker;

public abstract class BaseAdManager<T extends ManagedAd> implements AdListener<T> {

  protected T currentAd;
  /**
   * Consecutive retries for the current ad, reset to 0 when that ad reports ready.
   */
  int failCount = 0;
  private Runnable refreshTask = new AdRetryTask(this);
  private boolean firstCheck = true;

  protected abstract T createAd(Activity activity, AdListener<T> listener);

  protected abstract void setDummyFlag(boolean flag);

  public void loadAd() {
    if (PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).getBoolean("adRemoved", false)) {
      return;
    }

    if (DummyActivity.instance == null) {
      // The diagnostic event fires on each call without the activity except the first one for this
      // manager.
      if (!firstCheck) {
        // scene
        String scene;
        if (this instanceof FunnyAdManager) {
          scene = "Home";
        } else {
          scene = "Play";
        }
        EventTracker.sendDiagnosticEvent("NoDummy", scene);
      }
      firstCheck = false;
      setDummyFlag(true);
    } else {
      setDummyFlag(false);
      AdInitializer.init(DummyActivity.instance);
      releaseExpired();

      if (currentAd == null) {
          // Removing before posting keeps at most one retry pending.
          MyApplication.getInstance().removeCallback(refreshTask);
          MyApplication.getInstance().postDelayed(refreshTask, 2 * 60 * 1000);
        currentAd = createAd(DummyActivity.instance, this);
        currentAd.load();
      }
    }
  }

  public T getAd() {
    if (DummyActivity.instance == null) {
      return null;
    } else {
      AdInitializer.init(DummyActivity.instance);

      releaseExpired();
      return currentAd;
    }
  }

  private void releaseExpired() {
    if (currentAd != null && currentAd.isExpired()) {
      T exp = currentAd;
      currentAd = null;
      exp.destroy();
    }
  }

  public final void onAdDismissed(T oldAd) {
    if (oldAd == currentAd) {
      currentAd = null;
      loadAd();
    }
  }

  public final void onAdRemoved(T oldAd) {
    if (oldAd == currentAd) {
      currentAd = null;
    }
  }

  @Override
  public void onAdReady(T loaded) {
    if (loaded == currentAd) {
      failCount = 0;
      MyApplication.getInstance().removeCallback(refreshTask);
    }
  }
}
