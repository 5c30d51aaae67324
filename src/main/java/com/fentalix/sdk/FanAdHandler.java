package com.fentalix.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The loader's main-thread handler: every load message (1 to 5) goes to
 * AdLoader3.handleLoadMessage.
 */
final class FanAdHandler extends Handler {
    private final AdLoader3 loader;

    FanAdHandler(AdLoader3 loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public final void handleMessage(Message msg) {
        AdLoader3.handleLoadMessage(loader, msg);
    }
}
