/*
 * Stand-in for the Mobvista SDK's global context: the app context, the app id the host set, and
 * the package whose resources the SDK looks up by name.
 */
package com.mobvista.msdk.base.controller;

import android.content.Context;

public final class MVSDKContext {
    private static MVSDKContext sInstance;
    private Context mContext;
    private String mAppId;

    private MVSDKContext() {
    }

    public static synchronized MVSDKContext getInstance() {
        if (sInstance == null) {
            sInstance = new MVSDKContext();
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setmContext(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    /** The host's package, where the mobvista_* resources live. */
    public String getPackageName() {
        return mContext == null ? null : mContext.getPackageName();
    }
}
