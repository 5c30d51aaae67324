/*
 * Stand-in for the Mobvista SDK's wall activity. It reads the extras WallEntry.startWallActivity
 * puts, asks the ad service for the unit's tabs and shows each as a TabListFragment, made visible
 * (setUserVisibleHint) when its tab is selected; the fragments get the extras as arguments. The
 * title, tab and colour extras style the screen. On leaving, the collected clicks and impressions
 * are reported and the tabs' first pages are cached for the next opening.
 */
package com.mobvista.msdk.shell;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobvista.msdk.appwall.TabListFragment;
import com.mobvista.msdk.appwall.controller.WallRequestController;
import com.mobvista.msdk.appwall.entity.Tab;
import com.mobvista.msdk.appwall.report.WallReportController;
import com.mobvista.msdk.appwall.report.eventcache.WallEventCache;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.base.utils.ResourceUtil;
import com.mobvista.msdk.click.CommonClickControl;
import com.mobvista.msdk.setting.Setting;
import com.mobvista.msdk.setting.SettingManager;

import java.util.ArrayList;
import java.util.List;

public class MVActivity extends Activity {
    /** Set by the first tab that reports its cached page's impression. */
    public boolean mIsReport;

    private final WallEventCache clickCache = new WallEventCache();
    private final WallEventCache impressionCache = new WallEventCache();
    private final List<TabListFragment> fragments = new ArrayList<TabListFragment>();
    private final List<TextView> tabViews = new ArrayList<TextView>();
    private WallReportController reportController;
    private CommonClickControl clickControl;
    private List<Tab> tabs;
    private String unitId;
    private Bundle extras;
    private LinearLayout indicator;
    private FrameLayout pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the fragments take constructor arguments, so none is restored
        super.onCreate(null);
        if (MVSDKContext.getInstance().getContext() == null) {
            MVSDKContext.getInstance().setmContext(this);
        }
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        unitId = extras.getString("unit_id");
        // the title row is the wall's own
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getRes(this, "mobvista_wall", "layout"));
        indicator = findViewById(ResourceUtil.getRes(this, "mobvista_indicator", "id"));
        pager = findViewById(ResourceUtil.getRes(this, "mobvista_wall_pager", "id"));
        applyStyle();
        reportController = new WallReportController(this);
        clickControl = new CommonClickControl(this, unitId);
        loadTabs();
    }

    private void applyStyle() {
        if (extras.containsKey("wall_main_background_id")) {
            ((ViewGroup) pager.getParent()).setBackgroundResource(extras.getInt("wall_main_background_id"));
        }
        ViewGroup title = findViewById(ResourceUtil.getRes(this, "mobvista_rlayout_title", "id"));
        if (extras.containsKey("wall_title_background")) {
            title.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) extras.getParcelable("wall_title_background")));
        } else if (extras.containsKey("wall_title_background_id")) {
            title.setBackgroundResource(extras.getInt("wall_title_background_id"));
        } else if (extras.containsKey("wall_title_background_color")) {
            title.setBackgroundColor(extras.getInt("wall_title_background_color"));
        }
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        title.addView(titleRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (extras.containsKey("wall_title_logo") || extras.containsKey("wall_title_logo_id")) {
            ImageView logo = new ImageView(this);
            if (extras.containsKey("wall_title_logo")) {
                logo.setImageBitmap((Bitmap) extras.getParcelable("wall_title_logo"));
            } else {
                logo.setImageResource(extras.getInt("wall_title_logo_id"));
            }
            titleRow.addView(logo);
        }
        TextView titleText = new TextView(this);
        titleText.setText(extras.getString("wall_title_logo_text", "Apps"));
        titleText.setTextColor(extras.getInt("wall_title_logo_text_color", Color.WHITE));
        titleText.setTextSize(extras.getInt("wall_title_logo_text_size", 18));
        titleText.setTypeface(Typeface.defaultFromStyle(extras.getInt("wall_title_logo_text_typeface", Typeface.BOLD)));
        titleRow.addView(titleText);
        if (extras.containsKey("wall_tab_background_id")) {
            indicator.setBackgroundResource(extras.getInt("wall_tab_background_id"));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            if (extras.containsKey("wall_status_color")) {
                getWindow().setStatusBarColor(extras.getInt("wall_status_color"));
            }
            if (extras.containsKey("wall_navigation_color")) {
                getWindow().setNavigationBarColor(extras.getInt("wall_navigation_color"));
            }
        }
    }

    private void showInPager(View view) {
        pager.removeAllViews();
        pager.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void loadTabs() {
        showInPager(View.inflate(this, extras.containsKey("wall_load_id") ? extras.getInt("wall_load_id")
                : ResourceUtil.getRes(this, "mobvista_wall_click_loading", "layout"), null));
        new WallRequestController(this).loadTabs(unitId, new WallRequestController.TabLoadListener() {
            @Override
            public void onTabsLoaded(List<Tab> loaded, String json) {
                if (!isFinishing()) {
                    showTabs(loaded, json);
                }
            }

            @Override
            public void onTabsFailed(String message) {
                if (isFinishing()) {
                    return;
                }
                View retry = View.inflate(MVActivity.this, ResourceUtil.getRes(MVActivity.this, "mobvista_wall_retry", "layout"), null);
                ((TextView) retry.findViewById(ResourceUtil.getRes(MVActivity.this, "mobvista_retry_desc", "id"))).setText(message);
                retry.findViewById(ResourceUtil.getRes(MVActivity.this, "mobvista_btn_wall_retry", "id"))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadTabs();
                            }
                        });
                showInPager(retry);
            }
        });
    }

    private void showTabs(List<Tab> loaded, String json) {
        tabs = loaded;
        pager.removeAllViews();
        Setting setting = SettingManager.getInstance().getSettingByAppId(MVSDKContext.getInstance().getAppId());
        int ttcMode = (setting != null ? setting : SettingManager.getInstance().getDefaultSetting()).getTtc();
        int selected = 0;
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            TabListFragment fragment = new TabListFragment(this, clickCache, impressionCache, clickControl, unitId, json, tab,
                    reportController, ttcMode);
            fragment.setArguments(new Bundle(extras));
            fragments.add(fragment);
            TextView tabView = new TextView(this);
            tabView.setText(tab.getName());
            tabView.setGravity(Gravity.CENTER);
            final int index = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            indicator.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tabView);
            if (tab.getId() == extras.getInt("wall_current_tab_id", -1)) {
                selected = i;
            }
        }
        if (!fragments.isEmpty()) {
            select(selected);
        }
    }

    /** Shows the fragment of tab index and makes it the visible one. */
    void select(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            TabListFragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(pager.getId(), fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
        int selectedColor = parseColor(extras.getString("wall_tab_selected_text_color"), getResources().getColor(
                ResourceUtil.getRes(this, "mobvista_tab_text", "color")));
        int normalColor = parseColor(extras.getString("wall_tab_unselected_text_color"), getResources().getColor(
                ResourceUtil.getRes(this, "mobvista_tab_text_normal", "color")));
        for (int i = 0; i < fragments.size(); i++) {
            TextView tabView = tabViews.get(i);
            tabView.setTextColor(i == index ? selectedColor : normalColor);
            if (i != index) {
                tabView.setBackgroundColor(Color.TRANSPARENT);
            } else if (extras.containsKey("wall_tab_line_background_id")) {
                tabView.setBackgroundResource(extras.getInt("wall_tab_line_background_id"));
            } else {
                tabView.setBackgroundColor(getResources().getColor(ResourceUtil.getRes(this, "mobvista_wall_tab_line", "color")));
            }
            if (i != index) {
                fragments.get(i).setUserVisibleHint(false);
            }
        }
        fragments.get(index).setUserVisibleHint(true);
    }

    private static int parseColor(String color, int fallback) {
        try {
            return color == null ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportController.reportEvents(MVSDKContext.getInstance().getAppId(), unitId, clickCache, impressionCache);
        if (tabs != null) {
            new WallRequestController(getApplicationContext()).preload(unitId, tabs);
        }
    }
}
