/*
 * Stand-in for the Mobvista SDK's resource lookup by name: the id, or -1 when there is none.
 */
package com.mobvista.msdk.base.utils;

import android.content.Context;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getRes(Context context, String name, String type) {
        if (context == null) {
            return -1;
        }
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id == 0 ? -1 : id;
    }
}
