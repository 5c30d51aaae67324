package com.fentalix.sdk;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

final class ClickLoader {
    final AdController controller;
    final AdOffer ad;

    // 广告既未结束也未取消时才继续加载
    static boolean shouldContinue(ClickLoader loader) {
        return !loader.ad.isFinished() && !loader.ad.isCanceled();
    }

    public ClickLoader(AdController controller, AdOffer ad) {
        this.controller = controller;
        this.ad = ad;
    }

    /**
     * Does nothing for a null ad, or when either the click template or the impression template is
     * empty.
     */
    public final void startLoad(Callback callback) {
        if (ad == null) {
            return;
        }
        ad.openOnClick = false;
        if (TextUtils.isEmpty(ad.getClickTemp()) || TextUtils.isEmpty(ad.getImpTemp())) {
            return;
        }
        ad.setInstalled(false);
        ad.adType = 1;
        AsyncTask<Void, Void, Void> loadTask = new LoadTask(this, callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Runs on the unbounded cached pool, not on the bounded executor. Before API 11 it
            // falls back to the platform default execute().
            loadTask.executeOnExecutor(AdExecutors.getCachedPool());
        } else loadTask.execute();
    }
}
