/*
 * Stand-in for the Mobvista SDK's general event reporter; the wall only creates it.
 */
package com.mobvista.msdk.base.common.report;

import android.content.Context;

public final class ReportController {
    private final Context context;

    public ReportController(Context context) {
        this.context = context;
    }
}
