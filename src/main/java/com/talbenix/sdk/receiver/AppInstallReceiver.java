/*
 * Accepts broadcasts sent to this receiver and ignores them, as onReceive does nothing.
 */
package com.talbenix.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
