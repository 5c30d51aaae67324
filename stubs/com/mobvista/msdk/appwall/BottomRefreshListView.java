/*
 * Stand-in for the Mobvista SDK's paging list: when the list is scrolled to its last row it shows
 * its bottom view and asks its listener for the next page; a change of the adapter's data (the
 * page arrived) hides the bottom view again. setAutoLoading(false) stops asking.
 */
package com.mobvista.msdk.appwall;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class BottomRefreshListView extends ListView implements AbsListView.OnScrollListener {
    private final LinearLayout footer;
    private View bottomView;
    private OnScroolBottomListener listener;
    private boolean autoLoading = true;
    private boolean loading;
    private int page;
    private ListAdapter observed;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            setLoading(false);
        }
    };

    public BottomRefreshListView(Context context) {
        super(context);
        // the bottom view sits in a holder, so hiding it leaves no empty row
        footer = new LinearLayout(context);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setBottomView(View view) {
        footer.removeAllViews();
        bottomView = view;
        if (view != null) {
            footer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setVisibility(View.GONE);
        }
    }

    public void setOnScroolBottomListener(OnScroolBottomListener listener) {
        this.listener = listener;
    }

    public void setAutoLoading(boolean autoLoading) {
        this.autoLoading = autoLoading;
        if (!autoLoading) {
            setLoading(false);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observed != null) {
            observed.unregisterDataSetObserver(observer);
        }
        observed = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        super.setAdapter(adapter);
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        if (bottomView != null) {
            bottomView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean hasRows = observed != null && observed.getCount() > 0;
        if (!hasRows || loading || !autoLoading || listener == null) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            setLoading(true);
            page++;
            listener.onScroolBottom(page);
        }
    }
}
