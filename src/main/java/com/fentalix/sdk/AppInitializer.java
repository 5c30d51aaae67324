package com.fentalix.sdk;

import android.content.Context;

import java.io.File;

/**
 * The SDK's init entry: stores the app context, then in the background opens the database, drops
 * expired rows and uploads the crash files.
 */
public final class AppInitializer {
    /** Where crash files wait for upload, under the external cache dir. */
    static final String CRASH_DIR = "crash";

    private AppInitializer() {
    }

    public static void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AdSdkManager.setAppContext(appContext);
        AdConfig.packageName = appContext.getPackageName();
        AdExecutors.getExecutor().execute(ContextRunnable.create(appContext));
    }

    static void initBz(Context context) {
        try {
            AdDatabase.getInstance();
            AdDatabase.deleteExpiredAds(context);
            AdDatabase.deleteExpiredMt(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        File cacheDir = context.getExternalCacheDir();
        File[] crashFiles = cacheDir == null ? null : new File(cacheDir, CRASH_DIR).listFiles();
        if (crashFiles != null && crashFiles.length > 0) {
            new CrashFileUploader(context).executeOnExecutor(AdExecutors.getCachedPool(), crashFiles);
        }
    }
}
