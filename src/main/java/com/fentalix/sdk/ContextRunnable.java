package com.fentalix.sdk;

import android.content.Context;

/**
 * Defers AppInitializer.initBz to whichever thread runs this, holding the given context until
 * then.
 */
final class ContextRunnable implements Runnable {
    private final Context context;

    private ContextRunnable(Context context) {
        this.context = context;
    }

    public static Runnable create(Context context) {
        return new ContextRunnable(context);
    }

    @Override
    public final void run() {
        AppInitializer.initBz(this.context);
    }
}
