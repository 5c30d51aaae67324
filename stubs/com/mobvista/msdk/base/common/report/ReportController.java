/*
 * Stand-in for the Mobvista SDK's general event reporter; the wall only creates it.
 */
package com.mobvista.msdk.base.common.report;

import android.content.Context;

public final class ReportController {
    public ReportController(Context context) {
    }
}
