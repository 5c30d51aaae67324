package com.fentalix.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The loader's main-thread handler: every load message (1 to 5) goes to
 * AdLoader.handleLoadMessage.
 */
final class FanAdHandler extends Handler {
    private final AdLoader loader;

    FanAdHandler(AdLoader loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public final void handleMessage(Message msg) {
        AdLoader.handleLoadMessage(loader, msg);
    }
}
