/*
 * Stand-in for the Mobvista SDK's "list scrolled to its end" callback of BottomRefreshListView.
 */
package com.mobvista.msdk.appwall;

public interface OnScroolBottomListener {
    void onScroolBottom(int page);
}
