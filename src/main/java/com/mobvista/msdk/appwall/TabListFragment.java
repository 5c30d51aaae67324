package com.mobvista.msdk.appwall;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.ac;
import com.facebook.ads.an;
import com.facebook.ads.h;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mobvista.msdk.appwall.adapter.WallAdapter;
import com.mobvista.msdk.appwall.util.ViewRecycler;
import com.mobvista.msdk.appwall.controller.WallRequestController;
import com.mobvista.msdk.appwall.entity.Feed;
import com.mobvista.msdk.appwall.entity.Layer;
import com.mobvista.msdk.appwall.entity.Tab;
import com.mobvista.msdk.appwall.report.WallReportController;
import com.mobvista.msdk.appwall.report.eventcache.ClickModel;
import com.mobvista.msdk.appwall.report.eventcache.ImpressionCampaignModel;
import com.mobvista.msdk.appwall.report.eventcache.WallEventCache;
import com.mobvista.msdk.appwall.view.MVNativeAdScrollView;
import com.mobvista.msdk.appwall.view.RoundImageView;
import com.mobvista.msdk.appwall.view.StarLevelView;
import com.mobvista.msdk.appwall.view.ZoomTextView;
import com.mobvista.msdk.base.adapter.AdmobAdapter;
import com.mobvista.msdk.base.adapter.FacebookAdapter;
import com.mobvista.msdk.base.adapter.MyTargetAdapter;
import com.mobvista.msdk.base.common.CommonConst;
import com.mobvista.msdk.base.common.image.CommonImageLoader;
import com.mobvista.msdk.base.common.image.CommonImageLoader.ImageLoadingListener;
import com.mobvista.msdk.base.common.report.ReportController;
import com.mobvista.msdk.base.controller.MVSDKContext;
import com.mobvista.msdk.base.db.CampaignDao;
import com.mobvista.msdk.base.db.CommonSDKDBHelper;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.fragment.BaseFragment;
import com.mobvista.msdk.base.utils.CommonLogUtil;
import com.mobvista.msdk.base.utils.CommonUtil;
import com.mobvista.msdk.base.utils.ResourceUtil;
import com.mobvista.msdk.click.CommonClickControl;
import com.mobvista.msdk.out.AdapterListener;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.setting.Setting;
import com.mobvista.msdk.setting.SettingManager;
import com.mobvista.msdk.shell.MVActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;

import ru.mail.android.mytarget.nativeads.NativePromoAd;

@SuppressLint("ValidFragment")
public final class TabListFragment extends BaseFragment {
    private RelativeLayout contentLayout;
    ReportController impressionReporter;
    private View retryView;
    BottomRefreshListView listView;
    private Handler handler;
    public final WallReportController reportController;
    private boolean userVisible;
    private boolean zoomEnabled = false;
    private boolean hasFeed;
    private boolean cardShown;
    private int padding;

    private LinearLayout headerLayout;
    private NativeAppInstallAdView adMobInstallView;
    private NativeContentAdView adMobContentView;
    private MVNativeAdScrollView scrollView;
    private FacebookAdapter facebookAdapter;
    private List<WallRequestController> requestControllers = new ArrayList<>();

    String unitId;
    Tab tab;
    Feed feed;
    CommonClickControl clickControl;
    boolean cacheLoaded;
    boolean autoLoad = true;
    int categoryType;
    int loadType;
    int ttcMode;
    Context context;
    public ImpressionCampaignModel impressionModel;

    boolean loadFinished = false;
    boolean destroyed;
    LinearLayout fbCardLayout;
    public WallEventCache clickEventCache;
    public WallEventCache impressionEventCache;
    private View loadingView;
    WallAdapter wallAdapter;
    List<CampaignEx> campaigns;

    public TabListFragment(Context context, WallEventCache clickEventCache, WallEventCache impressionEventCache, CommonClickControl clickControl, String unitId, String jsonData, Tab tab, WallReportController reportController, int ttcMode) {
        this.context = context;
        // The SDK context is set only when it is still unset, so an existing one is never
        // replaced.
        if (MVSDKContext.getInstance().getContext() == null && this.context != null) {
            MVSDKContext.getInstance().setmContext(this.context);
        }
        this.handler = new Handler();
        this.tab = tab;
        this.reportController = reportController;
        // A non-zero category maps to 2, and zero maps to 0. loadType starts equal to this value,
        // which the scroll handler treats as the first page.
        if (this.tab.getCategory() != 0) {
            this.categoryType = 2;
        } else {
            this.categoryType = 0;
        }
        this.loadType = this.categoryType;
        this.clickControl = clickControl;
        this.unitId = unitId;
        this.feed = this.tab.getFeed();
        if (!(this.feed == null)) {
            this.hasFeed = true;
            this.zoomEnabled = this.feed.isScale();
        }
        this.ttcMode = ttcMode;
        this.padding = CommonUtil.dip2px(this.context, 8.0f);
        this.clickEventCache = clickEventCache;
        this.impressionEventCache = impressionEventCache;
        this.impressionModel = new ImpressionCampaignModel();
        // The model is registered with the impression cache once, here. Every later addList call
        // adds to this same model.
        this.impressionEventCache.collect(this.impressionModel);
    }

    final void handleClick(String appwallUnitId, String tabLayerId, int tabId, int tabCategoryId, CampaignEx campaign) {
        // isAppWall is a static flag, so setting it here affects every CommonClickControl user
        // until something changes it.
        CommonClickControl.isAppWall = true;
        this.clickControl.click(campaign);
        reportClick(appwallUnitId, tabLayerId, tabId, tabCategoryId, campaign);
    }

    /**
     * The position-derived tabId goes into the cell id, and tabCategoryId goes into the tab id. A
     * null campaign records nothing.
     */
    final void reportClick(String appwallUnitId, String tabLayerId, int tabId, int tabCategoryId, CampaignEx campaign) {
        if (!(campaign == null)) {
            ClickModel clickModel = new ClickModel();
            clickModel.setCellId(tabId);
            clickModel.setCid(campaign.getId());
            clickModel.setTabId(tabCategoryId);
            clickModel.setUnitId(appwallUnitId);
            clickModel.setLayerId(tabLayerId);
            clickModel.setAdSource(campaign.getType());
            clickModel.setRequestId(campaign.getRequestId());
            this.clickEventCache.collect(clickModel);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // destroyed is set before any release, so it is already true while cleanup runs.
        this.destroyed = true;
        // The pending feed start and source timeouts must not run after destroy.
        this.handler.removeCallbacksAndMessages(null);
        if (this.facebookAdapter != null) {
            this.facebookAdapter.release();
        }
        if (!(this.requestControllers == null || this.requestControllers.size() <= 0)) {
            for (int i = 0; i < this.requestControllers.size(); i++) {
                WallRequestController requestController = this.requestControllers.get(i);
                if (requestController != null) {
                    requestController.release();
                }
            }
            // The list is nulled so later requests skip tracking. The content layout is recycled
            // only when at least one controller existed.
            this.requestControllers.clear();
            this.requestControllers = null;
            ViewRecycler.recycle(this.contentLayout);
        }
    }

    final void requestCampaigns() {
        // Continues when there is no context, when the network-state flag is off, or when
        // connected. Only a known offline state shows the retry view.
        if (this.context == null || !CommonConst.HAVE_ACCESS_NETWORK_STATE || CommonUtil.isNetConnect(this.context)) {
            WallRequestController controller = new WallRequestController(this.context);
            // Controllers are tracked so onDestroy can release them. After onDestroy the list is
            // null, and new controllers are no longer tracked.
            if (this.requestControllers != null) {
                this.requestControllers.add(controller);
            }
            // The ids of the campaigns already listed are passed along, encoded by getExOrInsIds.
            // The string stays empty when nothing is listed yet.
            String exIds = "";
            if (this.campaigns != null && this.campaigns.size() > 0) {
                JSONArray array = new JSONArray();
                for (CampaignEx campaignEx : this.campaigns) {
                    array.put(campaignEx.getId());
                }
                if (array.length() > 0) {
                    exIds = CommonUtil.getExOrInsIds(array);
                }
            }
            CampaignLoadListener callback = new CampaignLoadListener() {
                @Override
                public void onLoadFailed(String message) {
                    CommonLogUtil.e("", "Request Campaign Error, msg:" + message);
                    // Callbacks can arrive after the fragment is detached. With no activity, the
                    // result is dropped.
                    if (TabListFragment.this.getActivity() == null) {
                        return;
                    }
                    TabListFragment.this.showRetryView(message);
                }

                @Override
                public void onLoadSuccess(List<CampaignEx> campaigns) {
                    if (TabListFragment.this.getActivity() == null) {
                        return;
                    }
                    TabListFragment.this.hideLoadingView();
                    TabListFragment.this.hideRetryView();
                    // The first page builds the list. Later pages are appended to campaigns,
                    // installed apps are filtered out, and the adapter is refreshed.
                    if (TabListFragment.this.wallAdapter == null) {
                        TabListFragment.this.showCampaignList(campaigns);
                    } else if (TabListFragment.this.campaigns != null) {
                        TabListFragment.this.campaigns.addAll(campaigns);
                        TabListFragment.this.removeInstalledApps(campaigns);
                        TabListFragment.this.wallAdapter.notifyDataSetChanged();
                    }
                    TabListFragment.this.attachListView();
                }
            };
            controller.load(this.tab.getCategory(), unitId, this.loadType, exIds, this.tab, callback, "2");
        } else {
            showRetryView("Network unavailable,please check your network and try again.");
        }
    }

    private void removeInstalledApps(List<CampaignEx> campaignExes) {
        // beforeCount is the list size before the new batch was appended, because the caller adds
        // the batch to campaigns before calling this. For example, 20 shown plus 10 appended gives
        // a size of 30 and a beforeCount of 20. If all 10 are dropped, the size falls back to 20
        // and the "No more data" toast appears. On the first page the whole list was just copied
        // in, so beforeCount is 0 and the toast shows only when every campaign was removed.
        int beforeCount = this.campaigns.size() - campaignExes.size();
        for (CampaignEx campaignEx : campaignExes) {
            // Installed apps are dropped unless they are retarget offers. remove() uses equals and
            // takes out the first matching element, so duplicates in the list go one at a time.
            if (CommonUtil.isAppInstalled(this.context, campaignEx.getPackageName()) && !CommonUtil.isRetargetOffer(campaignEx)) {
                this.campaigns.remove(campaignEx);
            }
        }
        // every newly added campaign was dropped
        if (beforeCount == this.campaigns.size()) {
            showNoMoreData();
        }
    }

    final void loadCachedCampaigns() {
        // Both onCreateView and setUserVisibleHint call this, so loading starts on whichever of
        // the two happens last. cacheLoaded stops a second load once the cache has been shown or
        // the network asked instead.
        if (this.viewCreated && this.userVisible && !this.cacheLoaded) {
            if (this.hasFeed) {
                // The feed is loaded 100 ms later on the handler, so it runs after this method has
                // finished showing the list.
                this.handler.postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        TabListFragment.this.loadFeedAdSources();
                    }
                }, 100);
            }
            CampaignDao campaignDao = CampaignDao.getInstance(CommonSDKDBHelper.getInstance(getActivity()));
            List<CampaignEx> list = campaignDao.queryAll(20, this.tab.getCategory(), this.unitId);
            // With an empty cache, the network is asked only when getAqn() is positive. Otherwise
            // the loading view stays, and cacheLoaded stays false, so the next visibility change
            // tries again.
            if (list == null || list.size() == 0) {
                if (this.tab != null && this.tab.getAqn() > 0) {
                    // The request stands for the cache; a failure resets the flag in showRetryView.
                    this.cacheLoaded = true;
                    showLoadingView();
                    requestCampaigns();
                    return;
                }
                return;
            }
            this.cacheLoaded = true;
            for (CampaignEx campaignEntity : list) {
                int ttcType = CommonClickControl.getVBATtcType(this.ttcMode, campaignEntity);
                // Pre-clicks run only for campaigns flagged for pre-click whose ttc type is 1.
                if (campaignEntity.isPreClick() && ttcType == 1) {
                    this.clickControl.preClick(campaignEntity, false, 1);
                }
            }
            // The MVActivity flag is shared by every tab in that activity. Only the first cached
            // page reported there uses the plain impression URL, and later ones append "&imp=1".
            // Only the first cached campaign is reported.
            if (getActivity() != null && (getActivity() instanceof MVActivity)) {
                MVActivity mvActivity = (MVActivity) getActivity();
                if (!mvActivity.mIsReport) {
                    mvActivity.mIsReport = true;
                    CampaignEx campaignEx = list.get(0);
                    CommonClickControl.justDo302(this.context, campaignEx, this.unitId, campaignEx.getOnlyImpressionURL());
                } else {
                    CampaignEx campaignEx = list.get(0);
                    CommonClickControl.justDo302(this.context, campaignEx, this.unitId, campaignEx.getOnlyImpressionURL() + "&imp=1");
                }
            }
            // Cached rows for this tab are deleted once read, so they are not shown a second time.
            campaignDao.deleteTab(this.tab.getCategory(), this.unitId);
            hideLoadingView();
            hideRetryView();
            showCampaignList(list);
            attachListView();
        }
    }

    final void attachListView() {
        // Swaps the content area to the list only if the list is not already its child.
        // removeAllViews clears any loading or retry view.
        if (this.listView != null && this.contentLayout.indexOfChild(this.listView) == -1) {
            this.contentLayout.removeAllViews();
            this.contentLayout.addView(this.listView);
        }
    }

    final void loadFeedAdSources() {
        startLoading(this.tab.getFeed().getAdSourceList(), this.tab.getFeed().getUnitId(), null);
    }

    public final void loadMvNative(Queue<Integer> adSourceQueue, int adSourceType, String unitId, Map<String, Object> localExtras) {
        CommonLogUtil.i("", "START LOAD MV MVNATIVE");
        WallRequestController controller = new WallRequestController(this.context);
        if (this.requestControllers != null) {
            this.requestControllers.add(controller);
        }
        controller.loadFead(unitId, adSourceType, new CampaignLoadListener() {
            @Override
            public void onLoadFailed(String message) {
                CommonLogUtil.e("", "request mv feed failed!");
                // A failed or empty result moves to the next queued source. When the queue is
                // empty, the header stays hidden.
                if (adSourceQueue != null && adSourceQueue.size() > 0) {
                    TabListFragment.this.loadAdSource(adSourceQueue, adSourceQueue.poll(), unitId, localExtras);
                }
            }

            @Override
            public void onLoadSuccess(List<CampaignEx> campaigns) {
                if (campaigns != null && campaigns.size() > 0) {
                    // Only the first returned campaign is shown.
                    TabListFragment.this.bindBannerCard(campaigns.get(0));
                } else if (adSourceQueue != null && adSourceQueue.size() > 0) {
                    TabListFragment.this.loadAdSource(adSourceQueue, adSourceQueue.poll(), unitId, localExtras);
                }
            }
        });
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the superclass, not taken from the parameter.
        if (getUserVisibleHint()) {
            this.userVisible = true;
            CommonLogUtil.i("wall", "setUservis load all");
            loadCachedCampaigns();
            return;
        }
        this.userVisible = false;
    }

    private boolean viewCreated;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built once and reused. When the view is created again, the old layout is
        // detached from its previous parent, because a view cannot have two parents.
        if (this.contentLayout == null) {
            // Uses the application context for the root layout.
            this.contentLayout = new RelativeLayout(this.context.getApplicationContext());
            this.contentLayout.setPadding(this.padding, 0, this.padding, 0);
            showLoadingView();
            // viewCreated must be set before loadCachedCampaigns, which checks it.
            this.viewCreated = true;
            loadCachedCampaigns();
        } else if (this.contentLayout.getParent() != null) {
            ((ViewGroup) this.contentLayout.getParent()).removeView(this.contentLayout);
        }
        return this.contentLayout;
    }

    private void showLoadingView() {
        // A new loading view is inflated on every call. removeAllViews drops the previous one
        // along with the list or retry view.
        this.loadingView = createLoadingView();
        this.contentLayout.removeAllViews();
        CommonLogUtil.e("TabListFragment", "mLoadingView  status: " + this.loadingView.getVisibility());
        // A freshly inflated view is forced to VISIBLE.
        if (this.loadingView.getVisibility() == View.GONE || this.loadingView.getVisibility() == View.INVISIBLE) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Rule 13 is center in parent, and -1 means true.
        layoutParams.addRule(13, -1);
        this.contentLayout.addView(this.loadingView, layoutParams);
    }

    final void hideLoadingView() {
        if (this.loadingView != null && this.contentLayout.indexOfChild(this.loadingView) != -1) {
            this.loadingView.setVisibility(View.GONE);
            this.contentLayout.removeView(this.loadingView);
        }
    }

    private void showRetryView(String desc) {
        if (this.retryView == null) {
            this.retryView = createRetryView();
        }
        // Resets the load state, so the retry path and the next visibility change start from the
        // cache again. The campaigns already listed stay, so a retried page is added to them.
        this.cacheLoaded = false;
        // createRetryView returns null on any exception. In that case only the state reset
        // happens.
        if (this.retryView != null) {
            this.contentLayout.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Rule 13 is center in parent, and -1 means true.
            layoutParams.addRule(13, -1);
            // A view that still has a parent cannot be added again, so it is detached first.
            if (this.retryView.getParent() != null) {
                ((ViewGroup) this.retryView.getParent()).removeView(this.retryView);
            }
            this.contentLayout.addView(this.retryView, layoutParams);
            TextView retryDesc = this.retryView.findViewById(getResources().getIdentifier("mobvista_retry_desc", "id", MVSDKContext.getInstance().getPackageName()));
            retryDesc.setText(desc);
        }
    }

    final void hideRetryView() {
        if (this.retryView != null && this.contentLayout.indexOfChild(this.retryView) != -1) {
            this.contentLayout.removeView(this.retryView);
        }
    }

    private View createRetryView() {
        try {
            View view = View.inflate(this.context, getResources().getIdentifier("mobvista_wall_retry", "layout", MVSDKContext.getInstance().getPackageName()), null);
            Button click_retry = view.findViewById(getResources().getIdentifier("mobvista_btn_wall_retry", "id", MVSDKContext.getInstance().getPackageName()));
            if (this.getArguments() != null && this.getArguments().containsKey("wall_button_background_id")) {
                click_retry.setBackgroundDrawable(this.getResources().getDrawable(this.getArguments().getInt("wall_button_background_id")));
            } else {
                click_retry.setBackgroundDrawable(this.getResources().getDrawable(this.getResources().getIdentifier("mobvista_wall_shape_btn", "drawable", MVSDKContext.getInstance().getPackageName())));
            }
            click_retry.setOnClickListener(new OnClickListener() {

                @Override
                public final void onClick(View v) {
                    TabListFragment.this.cacheLoaded = false;
                    TabListFragment.this.hideRetryView();
                    TabListFragment.this.showLoadingView();
                    TabListFragment.this.requestCampaigns();
                }
            });
            return view;
        } catch (Exception e) {
            CommonLogUtil.e("tablist", "Exception", e);
            return null;
        }
    }

    private View createLoadingView() {
        if (this.getArguments() != null && this.getArguments().containsKey("wall_load_id")) {
            return View.inflate(this.context, this.getArguments().getInt("wall_load_id"), null);
        }
        return View.inflate(this.context, getResources().getIdentifier("mobvista_wall_click_loading", "layout", MVSDKContext.getInstance().getPackageName()), null);
    }

    @SuppressLint("NewApi")
    @TargetApi(17)
    private void showCampaignList(List<CampaignEx> list) {
        // The list is built only once. Later calls do nothing, and their list is ignored.
        if (this.listView == null) {
            this.listView = new BottomRefreshListView(this.context);
            this.listView.setCacheColorHint(Color.TRANSPARENT);
            this.listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
            this.listView.setDividerHeight(CommonUtil.dip2px(this.context, 10.0f));
            this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            this.listView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View bottomView = View.inflate(this.context, this.getResources().getIdentifier("mobvista_wall_loading", "layout", MVSDKContext.getInstance().getPackageName()), null);
            this.listView.setBottomView(bottomView);
            this.listView.setOnScroolBottomListener(new OnScroolBottomListener() {

                @Override
                public final void onScroolBottom(int page) {
                    CommonLogUtil.d("", "onScroolBottom");
                    // loadType works as a small state machine. It starts equal to categoryType (0
                    // or 2). The first bottom scroll with autoLoad moves it to 3, and the second
                    // moves it to 4. After that, auto loading is switched off, so at most two
                    // extra pages are requested. The new loadType is also passed to
                    // WallRequestController.load.
                    if (TabListFragment.this.autoLoad && TabListFragment.this.loadType == TabListFragment.this.categoryType) {
                        CommonLogUtil.d("", "AUTOLOAD:true and loadType is cache");
                        TabListFragment.this.loadType = 3;
                        TabListFragment.this.requestCampaigns();
                    } else if (TabListFragment.this.loadType == 3) {
                        CommonLogUtil.d("", "AUTOLOAD:true and loadType is autoLoad");
                        TabListFragment.this.loadType = 4;
                        TabListFragment.this.requestCampaigns();
                    } else {
                        CommonLogUtil.d("", "AUTOLOAD:false or LOADTYPE is others");
                        TabListFragment.this.listView.setAutoLoading(false);
                    }
                }
            });
            if (this.headerLayout == null) {
                this.headerLayout = new LinearLayout(this.context);
                this.headerLayout.setVisibility(View.GONE);
            }
            // The first header is the ad card slot. It stays GONE until a feed ad binds into it.
            this.listView.addHeaderView(this.headerLayout);
            this.campaigns = new ArrayList<>();
            this.campaigns.addAll(list);
            // campaigns is a copy, so removing installed apps never changes the list passed in.
            removeInstalledApps(list);

            // number of campaigns already shown in the header sections
            int count = 0;
            // count is how many campaigns the header sections take. The grid uses indices 0-5 and
            // needs more than 6 items. The featured row uses indices 6-9 and needs more than 10.
            // With 7 items count is 6, and the "You May Like" section starts at index 6.
            if (this.campaigns.size() > 6) {
                count = 6;
                String layerName = "Editors' Pick";
                List<Layer> layers = this.tab.getLayers();
                if (layers != null) {
                    for (Layer layer : layers) {
                        // The last layer of type B wins. Without one, the default title stays.
                        layerName = layer.getType().toUpperCase().equals("B") ? layer.getName() : layerName;
                    }
                }
                TextView gridTitle = new TextView(this.context);
                gridTitle.setText(layerName);
                // setTextDirection needs API 17.
                if (android.os.Build.VERSION.SDK_INT >= 17 && getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    gridTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
                }
                // The size is in pixels, so the dp value is converted first.
                gridTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 16.0f));
                gridTitle.setTextColor(this.getResources().getColor(getResources().getIdentifier("mobvista_layer_text", "color", MVSDKContext.getInstance().getPackageName())));
                this.listView.addHeaderView(gridTitle);
                this.listView.addHeaderView(buildGridSection(this.campaigns));
                if (this.campaigns.size() > 10) {
                    count = 10;
                    String featuredLayerName = "Awesome Apps";
                    if (layers != null) {
                        for (Layer layer : layers) {
                            // The last layer of type C wins. Without one, the default title stays.
                            featuredLayerName = layer.getType().toUpperCase().equals("C") ? layer.getName() : featuredLayerName;
                        }
                    }
                    TextView featuredTitle = new TextView(this.context);
                    if (android.os.Build.VERSION.SDK_INT >= 17 && getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                        featuredTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
                    }
                    featuredTitle.setText(featuredLayerName);
                    featuredTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 16.0f));
                    featuredTitle.setTextColor(this.getResources().getColor(getResources().getIdentifier("mobvista_layer_text", "color", MVSDKContext.getInstance().getPackageName())));
                    this.listView.addHeaderView(featuredTitle);
                    this.listView.addHeaderView(buildFeaturedRow(this.campaigns));
                }
            }
            String listLayerName = "You May Like";
            List<Layer> layers = this.tab.getLayers();
            if (layers != null) {
                for (Layer layer : layers) {
                    // The last layer of type D wins. Without one, the default title stays.
                    listLayerName = layer.getType().toUpperCase().equals("D") ? layer.getName() : listLayerName;
                }
            }
            TextView listTitle = new TextView(this.context);
            if (android.os.Build.VERSION.SDK_INT >= 17 && getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                listTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            listTitle.setText(listLayerName);
            listTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 16.0f));
            listTitle.setTextColor(this.getResources().getColor(this.getResources().getIdentifier("mobvista_layer_text", "color", MVSDKContext.getInstance().getPackageName())));
            this.listView.addHeaderView(listTitle);
            this.wallAdapter = new WallAdapter(this.context, this.campaigns, count);
            if (this.getArguments() != null && this.getArguments().containsKey("wall_button_background_id")) {
                this.wallAdapter.setButtonBackgroundId(this.getArguments().getInt("wall_button_background_id"));
            }
            this.wallAdapter.setOnCampaignClickListener(new OnCampaignClickListener() {
                @Override
                public final void onCampaignClick(int position, final CampaignEx campaign) {
                    // The cell id is the adapter position plus 2.
                    TabListFragment.this.handleClick(TabListFragment.this.unitId, "D", position + 2, TabListFragment.this.tab.getId(), campaign);
                }
            });
            this.listView.setAdapter(this.wallAdapter);
            List<CampaignEx> layer_d_list = new ArrayList<>();
            // Impressions for layer D cover only the items after count, so campaigns already shown
            // in the header sections are not recorded twice for this layer.
            for (int i = count; i < this.campaigns.size(); i++) {
                layer_d_list.add(this.campaigns.get(i));
            }
            this.impressionModel.addList(layer_d_list, this.tab.getId(), "D", this.unitId);
        }
    }

    private View buildFeaturedRow(List<CampaignEx> campaignList) {
        LinearLayout linearLayout = new LinearLayout(this.context);
        int margin = CommonUtil.dip2px(this.context, 10.0f);
        // Four columns with three gaps. For example, a 1080 px screen with padding 16 and margin
        // 20 gives (1080 - 32 - 60) / 4 = 247 px per item.
        int width = (int) (((float) (CommonUtil.getScreenWidth(this.context) - (this.padding * 2) - (margin * 3))) / 4.0f);
        linearLayout.setOrientation(0);
        for (int i = 0; i < 4; i++) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                linearParams.setMargins(0, 0, 0, 0);
            } else {
                linearParams.setMargins(margin, 0, 0, 0);
            }
            // Reads indices 6 to 9, so the list must hold at least 10 items. The caller only
            // builds this row when there are more than 10.
            linearLayout.addView(buildFeaturedItem(i, campaignList.get(i + 6), width), linearParams);
        }
        return linearLayout;
    }

    private View buildFeaturedItem(final int position, final CampaignEx campaign, int size) {
        int labelPadding = CommonUtil.dip2px(this.context, 4.0f);
        int cardPadding = CommonUtil.dip2px(this.context, 8.0f);
        int cardRadius = CommonUtil.dip2px(this.context, 10.0f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius((float) cardRadius);
        LinearLayout cardLayout = new LinearLayout(this.context);
        cardLayout.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("mobvista_wall_white_shadow", "drawable", MVSDKContext.getInstance().getPackageName())));
        cardLayout.setOrientation(1);
        cardLayout.setPadding(cardPadding, cardPadding, cardPadding, cardPadding);
        ImageView iconView = new ImageView(this.context);
        // The tag holds the icon URL that this view expects.
        iconView.setTag(campaign.getIconUrl());
        CommonImageLoader.ImageLoadingListener listener = new CommonImageLoader.ImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, Throwable throwable) {
                iconView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, Bitmap bitmap) {
                // Any mismatch or missing value hides the icon. The grid items instead leave it
                // unchanged on nulls.
                if (imageUri == null || campaign.getIconUrl() == null || TabListFragment.this.context == null || !imageUri.equals(campaign.getIconUrl())) {
                    iconView.setVisibility(View.GONE);
                    return;
                }
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageBitmap(bitmap);
            }
        };
        CommonImageLoader.getInstance(this.context).load(campaign.getIconUrl(), listener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size - (cardPadding * 2), size - (cardPadding * 2));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        cardLayout.addView(iconView, layoutParams);
        TextView name = new TextView(this.context);
        name.setGravity(Gravity.CENTER);
        name.setLines(2);
        name.setTextColor(this.getResources().getColor(getResources().getIdentifier("mobvista_layer_text", "color", MVSDKContext.getInstance().getPackageName())));
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 11.0f));
        name.setText(campaign.getAppName());
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(this.context, 27.0f));
        labelParams.gravity = Gravity.CENTER_HORIZONTAL;
        labelParams.topMargin = labelPadding;
        cardLayout.addView(name, labelParams);
        LinearLayout star = new LinearLayout(this.context);
        star.setGravity(Gravity.CENTER);
        Double rating = campaign.getRating();
        for (int i = 0; i < 5; i++) {
            StarLevelView starView = new StarLevelView(this.context);
            starView.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtil.dip2px(this.context, 7.0f), CommonUtil.dip2px(this.context, 7.0f)));
            // A star is filled while its index is below the rating. A rating of 3.5 fills four
            // stars, and 3.0 fills three.
            if (((double) i) < rating) {
                starView.setState(true);
            } else {
                starView.setState(false);
            }
            star.addView(starView);
        }
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(this.context, 20.0f));
        starParams.gravity = Gravity.CENTER_HORIZONTAL;
        starParams.topMargin = labelPadding;
        cardLayout.addView(star, starParams);
        LinearLayout installLayout = new LinearLayout(this.context);
        installLayout.setOrientation(0);
        ImageView installImg = new ImageView(this.context);
        installImg.setImageResource(getResources().getIdentifier("mobvista_wall_install_download", "drawable", MVSDKContext.getInstance().getPackageName()));
        // The install icon is 2/9 of the inner card width, with a left margin of 1/9. An inner
        // width of 231 px gives a 51 px icon and a 25 px margin.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams((size - (cardPadding * 2)) * 2 / 9, (size - (cardPadding * 2)) * 2 / 9);
        imgParams.bottomMargin = CommonUtil.dip2px(this.context, 2.0f);
        imgParams.gravity = Gravity.CENTER_HORIZONTAL;
        imgParams.leftMargin = (size - (cardPadding * 2)) * 1 / 9;
        installLayout.addView(installImg, imgParams);
        LinearLayout.LayoutParams installParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        installParams.gravity = Gravity.CENTER_HORIZONTAL;
        installParams.topMargin = labelPadding;
        // The install icon row is added to the star row, not to the card.
        star.addView(installLayout, installParams);
        cardLayout.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Featured items 0-3 report cell ids 8-11 under layer C.
                TabListFragment.this.handleClick(TabListFragment.this.unitId, "C", position + 8, TabListFragment.this.tab.getId(), campaign);
            }
        });

        List<CampaignEx> layer_c_list = new ArrayList<>();
        layer_c_list.add(campaign);
        // An impression is recorded when the card is built, not when it scrolls into view.
        this.impressionModel.addList(layer_c_list, this.tab.getId(), "C", this.unitId);

        return cardLayout;
    }

    private View buildGridSection(List<CampaignEx> campaignList) {
        LinearLayout gridLayout = new LinearLayout(this.context);
        gridLayout.setOrientation(1);
        int margin = CommonUtil.dip2px(this.context, 10.0f);
        // Three columns with two gaps. For example, a 1080 px screen with padding 16 and margin 20
        // gives (1080 - 32 - 40) / 3 = 336 px per item.
        int width = (int) (((float) (CommonUtil.getScreenWidth(this.context) - (this.padding * 2) - (margin * 2))) / 3.0f);
        LinearLayout rowLayout = null;
        for (int j = 0; j < 6; j++) {
            // i is the column (0-2) and row is the row (0-1). A new row starts at column 0, later
            // rows get a top margin, and columns after the first get a left margin.
            int i = j % 3;
            int row = j / 3;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                rowLayout = new LinearLayout(this.context);
                rowLayout.setOrientation(0);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (row > 0) {
                    rowParams.setMargins(0, margin, 0, 0);
                }
                gridLayout.addView(rowLayout, rowParams);
            } else {
                linearParams.setMargins(margin, 0, 0, 0);
            }
            // Reads indices 0 to 5, so the list must hold at least 6 items. The caller only builds
            // the grid when there are more than 6.
            rowLayout.addView(buildGridItem(j, campaignList.get(j), width), linearParams);
        }
        return gridLayout;
    }

    private View buildGridItem(final int position, final CampaignEx campaign, int size) {
        int labelPadding = CommonUtil.dip2px(this.context, 4.0f);
        int cardPadding = CommonUtil.dip2px(this.context, 10.0f);
        int widthPadding = CommonUtil.dip2px(this.context, 2.0f);
        // The inner width of the card. It sets the icon, label and button widths.
        int innerWidth = size - (cardPadding * 2);
        int cardRadius = CommonUtil.dip2px(this.context, 10.0f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius((float) cardRadius);
        LinearLayout cardLayout = new LinearLayout(this.context);
        cardLayout.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("mobvista_wall_white_shadow", "drawable", MVSDKContext.getInstance().getPackageName())));
        cardLayout.setOrientation(1);
        cardLayout.setPadding(widthPadding, cardPadding, widthPadding, cardPadding);
        ImageView iconView = new ImageView(this.context);
        iconView.setTag(campaign.getIconUrl());
        CommonImageLoader.ImageLoadingListener listener = new CommonImageLoader.ImageLoadingListener() {

            @Override
            public void onLoadingFailed(String imageUri, Throwable throwable) {
                iconView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, Bitmap bitmap) {
                // Nulls leave the icon untouched, and only a different URL hides it.
                if (imageUri == null || campaign.getIconUrl() == null || TabListFragment.this.context == null) {
                    return;
                }
                if (imageUri.equals(campaign.getIconUrl())) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageBitmap(bitmap);
                    return;
                }
                iconView.setVisibility(View.GONE);
            }
        };
        CommonImageLoader.getInstance(this.context).load(campaign.getIconUrl(), listener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(innerWidth, innerWidth);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        cardLayout.addView(iconView, layoutParams);

        TextView name = new TextView(this.context);
        name.setGravity(Gravity.CENTER);
        name.setMaxLines(2);
        name.setTextColor(this.getResources().getColor(getResources().getIdentifier("mobvista_layer_text", "color", MVSDKContext.getInstance().getPackageName())));
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 12.0f));
        name.setText(campaign.getAppName());
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(innerWidth, CommonUtil.dip2px(this.context, 35.0f));
        labelParams.gravity = Gravity.CENTER_HORIZONTAL;
        labelParams.topMargin = labelPadding;
        labelParams.leftMargin = 2 * widthPadding;
        labelParams.rightMargin = 2 * widthPadding;
        cardLayout.addView(name, labelParams);

        LinearLayout star = new LinearLayout(this.context);
        star.setGravity(Gravity.CENTER);
        Double rating = campaign.getRating();
        for (int i = 0; i < 5; i++) {
            StarLevelView starView = new StarLevelView(this.context);
            starView.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtil.dip2px(this.context, 14.0f), CommonUtil.dip2px(this.context, 14.0f)));
            // Same rule as the featured row: a rating of 3.5 fills four stars, and 3.0 fills
            // three.
            if (((double) i) < rating) {
                starView.setState(true);
            } else {
                starView.setState(false);
            }
            star.addView(starView);
        }
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, CommonUtil.dip2px(this.context, 20.0f));
        starParams.gravity = Gravity.CENTER_HORIZONTAL;
        cardLayout.addView(star, starParams);

        TextView installText = new TextView(this.context);
        installText.setClickable(false);
        installText.setGravity(Gravity.CENTER);
        installText.setSingleLine();
        installText.setTextColor(Color.WHITE);
        if (this.getArguments() != null && this.getArguments().containsKey("wall_button_background_id")) {
            installText.setBackgroundResource(this.getArguments().getInt("wall_button_background_id"));
        } else {
            installText.setBackgroundResource(getResources().getIdentifier("mobvista_wall_shape_btn", "drawable", MVSDKContext.getInstance().getPackageName()));
        }
        installText.setText("INSTALL");
        installText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 11.0f));
        // The button height is 3/10 of the inner width. For example, 316 px gives 94 px.
        LinearLayout.LayoutParams installParams = new LinearLayout.LayoutParams(innerWidth, 3 * innerWidth / 10);
        installParams.gravity = Gravity.CENTER_HORIZONTAL;
        installParams.topMargin = labelPadding;
        cardLayout.addView(installText, installParams);

        cardLayout.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Grid items 0-5 report cell ids 2-7 under layer B.
                TabListFragment.this.handleClick(TabListFragment.this.unitId, "B", position + 2, TabListFragment.this.tab.getId(), campaign);
            }
        });

        List<CampaignEx> layer_b_list = new ArrayList<>();
        layer_b_list.add(campaign);
        // An impression is recorded when the card is built, not when it scrolls into view.
        this.impressionModel.addList(layer_b_list, this.tab.getId(), "B", this.unitId);
        return cardLayout;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public final void loadAdmob(Queue<Integer> adSourceQueue, String unitId, Map<String, Object> localExtras) {
        CommonLogUtil.i("wall", "START LOAD ADMOB");
        Context context = MVSDKContext.getInstance().getContext();
        // An empty AdMob unit id skips straight to the next source.
        String admobUnitId = this.tab.getFeed().getAdmobUnitId();
        if (!TextUtils.isEmpty(admobUnitId)) {
            CommonLogUtil.i("wall", "START LOAD ADMOB");
            AdmobAdapter adapter = new AdmobAdapter();
            // The flag is read from the arguments with a default of false.
            if (!adapter.init(context, admobUnitId, "both", getArguments().getBoolean("cancel_admob_audo_download_image", false))) {
                CommonLogUtil.w("wall", "admob init error");
                if (adSourceQueue != null && adSourceQueue.size() > 0) {
                    loadAdSource(adSourceQueue, adSourceQueue.poll(), unitId, localExtras);
                }
                return;
            }
            TimeoutTask timeoutTask = new TimeoutTask(adSourceQueue, unitId, localExtras);
            AdmobListener listener = new AdmobListener(adSourceQueue, unitId, localExtras, timeoutTask);
            // The timer is posted before loadAd, so a listener callback fired from inside loadAd
            // can still cancel it. If loadAd returns false, the timer stays posted and moves to
            // the next source after 8000 ms.
            this.handler.postDelayed(timeoutTask, 8000L);
            if (!adapter.loadAd(listener)) {
                CommonLogUtil.w("", "admob load error");
                return;
            }
            return;
        }
        if (adSourceQueue != null && adSourceQueue.size() > 0) {
            loadAdSource(adSourceQueue, adSourceQueue.poll(), unitId, localExtras);
        }
    }

    public final void loadFacebook(Queue<Integer> adSourceQueue, String unitId, Map<String, Object> localExtras) throws ClassNotFoundException {
        CommonLogUtil.i("", "START LOAD MV FACEBOOK");
        this.facebookAdapter = new FacebookAdapter();
        Context context = MVSDKContext.getInstance().getContext();
        String placementId = null;
        // A placement id from the arguments takes priority over the feed's own id.
        if (getArguments() != null && getArguments().containsKey("wall_facebook_placement_id")) {
            placementId = getArguments().getString("wall_facebook_placement_id");
        }
        if (TextUtils.isEmpty(placementId)) {
            placementId = this.tab.getFeed().getFbPlacementId();
        }
        if (!TextUtils.isEmpty(placementId)) {
            if (!this.facebookAdapter.init(context, placementId, this.tab.getFeed().getFrameNum())) {
                CommonLogUtil.w("", "facebook init error");
                // An init failure is rethrown as ClassNotFoundException so that the catch in
                // loadAdSource handles it like a missing SDK and moves to the next source.
                throw new ClassNotFoundException();
            }
            TimeoutTask timeoutTask = new TimeoutTask(adSourceQueue, unitId, localExtras);
            FacebookListener listener = new FacebookListener(adSourceQueue, unitId, localExtras, timeoutTask);
            // Posted before loadAd for the same reason as the AdMob path. A false return from
            // loadAd is left to the timer, which advances the queue after 8000 ms.
            this.handler.postDelayed(timeoutTask, 8000L);
            this.facebookAdapter.setOnLoadNativeAdScroViewListener(listener);
            if (!this.facebookAdapter.loadAd(listener)) {
                CommonLogUtil.w("", "facebook init error");
                return;
            }
            return;
        }
        if (adSourceQueue != null && adSourceQueue.size() > 0) {
            loadAdSource(adSourceQueue, adSourceQueue.poll(), unitId, localExtras);
        }
    }

    /**
     * Copies the list into a LinkedList, so polling never changes the caller's list. The one queue
     * is then shared by every listener and TimeoutTask in the chain, and each step polls the next
     * source type from it.
     */
    public final void startLoading(List<Integer> adSourceList, String unitId, Map<String, Object> localExtras) {
        Queue<Integer> adSourceQueue;
        if (adSourceList == null || adSourceList.size() <= 0) {
            adSourceQueue = null;
        } else {
            adSourceQueue = new LinkedList<>();
            for (Integer adSource : adSourceList) {
                adSourceQueue.add(adSource);
            }
        }
        if (adSourceQueue != null && adSourceQueue.size() > 0) {
            int adSourcetype = adSourceQueue.poll();
            CommonLogUtil.i("", "tab start queue adsource = " + adSourcetype);
            loadAdSource(adSourceQueue, adSourcetype, unitId, localExtras);
        }
    }

    /**
     * Types 1 and 2 and any unknown type go to loadMvNative with the type passed through. Types 3,
     * 6 and 7 first check that their SDK classes are present.
     */
    public final void loadAdSource(Queue<Integer> adSourceQueue, int adSourcetype, String unitId, Map<String, Object> localExtras) {
        boolean tryFacebook = true;
        switch (adSourcetype) {
            case 1:
                loadMvNative(adSourceQueue, adSourcetype, unitId, localExtras);
                break;
            case 2:
                loadMvNative(adSourceQueue, adSourcetype, unitId, localExtras);
                break;
            case 3:
                Context context = MVSDKContext.getInstance().getContext();
                Setting setting = SettingManager.getInstance().getSettingByAppId(MVSDKContext.getInstance().getAppId());
                if (setting != null) {
                    // When the setting marks isCfb, this source is tried only if the app is
                    // installed on the device. With no setting, tryFacebook stays true and the source
                    // is always tried.
                    tryFacebook = !setting.isCfb() || CommonUtil.isFBInstalled(context);
                }
                if (tryFacebook) {
                    try {
                        // Probes for the SDK classes by name. Any missing class throws, and the
                        // catch below skips to the next source instead of crashing.
                        Class.forName("com.facebook.ads.Ad");
                        Class.forName("com.facebook.ads.h");
                        Class.forName("com.facebook.ads.ac");
                        loadFacebook(adSourceQueue, unitId, localExtras);
                        break;
                    } catch (Exception e) {
                        CommonLogUtil.w("", "make true you have facebook sdk in your project!");
                        loadNextSource(adSourceQueue, unitId, localExtras);
                        break;
                    }
                }
                loadNextSource(adSourceQueue, unitId, localExtras);
                break;
            case 6:
                try {
                    Class.forName("com.google.android.gms.ads.AdLoader");
                    Class.forName("com.google.android.gms.ads.formats.NativeCustomTemplateAd");
                    loadAdmob(adSourceQueue, unitId, localExtras);
                    break;
                } catch (Exception e) {
                    CommonLogUtil.w("", "make true you have admob sdk in your project!");
                    loadNextSource(adSourceQueue, unitId, localExtras);
                    break;
                }
            case 7:
                try {
                    Class.forName("ru.mail.android.mytarget.nativeads.NativePromoAd");
                    Class.forName("ru.mail.android.mytarget.nativeads.views.ContentStreamAdView");
                    loadMyTarget(adSourceQueue, unitId, localExtras);
                    break;
                } catch (Exception e) {
                    CommonLogUtil.w("", "make true you have myTarget sdk in your project!");
                    loadNextSource(adSourceQueue, unitId, localExtras);
                    break;
                }
            default:
                loadMvNative(adSourceQueue, adSourcetype, unitId, localExtras);
                break;
        }
    }

    private void loadNextSource(Queue<Integer> adSourceQueue, String unitId, Map<String, Object> localExtras) {
        if (adSourceQueue != null && adSourceQueue.size() > 0) {
            loadAdSource(adSourceQueue, adSourceQueue.poll(), unitId, localExtras);
        }
    }

    private void loadMyTarget(Queue<Integer> adSourceQueue, String unitId, Map<String, Object> localExtras) {
        Context context = MVSDKContext.getInstance().getContext();
        String mtrgetUnitId = this.tab.getFeed().getMyTargetUnitId();
        // An empty unit id skips straight to the next source.
        if (!TextUtils.isEmpty(mtrgetUnitId)) {
            CommonLogUtil.i("wall", "START LOAD myTarget");
            MyTargetAdapter adapter = new MyTargetAdapter();
            if (!adapter.init(context, mtrgetUnitId)) {
                CommonLogUtil.w("wall", "myTarget init error");
                if (adSourceQueue != null && adSourceQueue.size() > 0) {
                    loadAdSource(adSourceQueue, adSourceQueue.poll(), unitId, localExtras);
                }
            } else {
                TimeoutTask timeoutTask = new TimeoutTask(adSourceQueue, unitId, localExtras);
                MyTargetListener listener = new MyTargetListener(adSourceQueue, unitId, localExtras, timeoutTask);
                // A false return from loadAd is only logged. The posted timer still advances the
                // queue after 8000 ms.
                this.handler.postDelayed(timeoutTask, 8000L);
                if (!adapter.loadAd(listener)) {
                    CommonLogUtil.e("", "myTarget load error");
                }
            }
        } else if (adSourceQueue != null && adSourceQueue.size() > 0) {
            loadAdSource(adSourceQueue, adSourceQueue.poll(), unitId, localExtras);
        }
    }

    private void bindAdMobCard(final Campaign ad) {
        final ViewGroup adView;
        LinearLayout adCardlayout = new LinearLayout(this.context);
        adCardlayout.setOrientation(1);
        if (this.headerLayout == null) {
            this.headerLayout = new LinearLayout(this.context);
        }
        // The header holds only one ad card, so any earlier one is cleared first.
        this.headerLayout.removeAllViews();
        if ("admob_type".equals(ad.getSubType())) {
            // One ad view is kept per subtype and reused. An unknown subtype leaves adView null.
            if (this.adMobInstallView == null) {
                this.adMobInstallView = new NativeAppInstallAdView(this.context);
            }
            adView = this.adMobInstallView;
        } else if ("admob_content".equals(ad.getSubType())) {
            if (this.adMobContentView == null) {
                this.adMobContentView = new NativeContentAdView(this.context);
            }
            adView = this.adMobContentView;
        } else {
            adView = null;
        }
        this.headerLayout.setVisibility(View.VISIBLE);
        RelativeLayout imgRightCornerlayout = new RelativeLayout(this.context);
        ImageView img = new ImageView(this.context);
        // The ad's class decides which asset setter is used. An image view is registered only for
        // app install or content ads.
        if (ad.getNativead() instanceof NativeAppInstallAd) {
            ((NativeAppInstallAdView) adView).setImageView(img);
        } else if (ad.getNativead() instanceof NativeContentAd) {
            ((NativeContentAdView) adView).setImageView(img);
        }
        img.setScaleType(ScaleType.FIT_XY);
        int imgWidth = (int) (((float) CommonUtil.getScreenWidth(this.context)) - (2.0f * ((float) this.padding)));
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Fixed 1020:533 aspect ratio with integer division. For example, a width of 510 gives 510
        // * 533 / 1020 = 266.
        imgRightCornerlayout.addView(img, new RelativeLayout.LayoutParams(imgWidth, (imgWidth * 533) / 1020));
        ImageLoadingListener listener = new ImageLoadingListener() {
            public final void onLoadingFailed(String imageUri, Throwable throwable) {
                img.setVisibility(View.GONE);
            }

            public final void onLoadingComplete(String imgUrl, Bitmap bitmap) {
                if (imgUrl != null && ad.getImageUrl() != null && TabListFragment.this.context != null) {
                    if (imgUrl.equals(ad.getImageUrl())) {
                        img.setImageBitmap(bitmap);
                    } else {
                        img.setVisibility(View.GONE);
                    }
                }
            }
        };
        CommonImageLoader.getInstance(this.context).load(ad.getImageUrl(), listener);
        adCardlayout.addView(imgRightCornerlayout, containerParams);
        ColorDrawable alphaDraable = new ColorDrawable(Color.BLACK);
        alphaDraable.setAlpha(120);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(0);
        linearLayout.setBackgroundDrawable(alphaDraable);
        linearLayout.setPadding(this.padding, this.padding, this.padding, this.padding);
        ImageView relativeIconView = new ImageView(this.context);
        int iconWidth = CommonUtil.dip2px(this.context, 40.5f);
        linearLayout.addView(relativeIconView, new LinearLayout.LayoutParams(iconWidth, iconWidth));
        if (ad.getNativead() instanceof NativeAppInstallAd) {
            ((NativeAppInstallAdView) adView).setIconView(relativeIconView);
        } else if (ad.getNativead() instanceof NativeContentAd) {
            ((NativeContentAdView) adView).setLogoView(relativeIconView);
        }
        ImageLoadingListener iconListener = new ImageLoadingListener() {
            @Override
            public final void onLoadingFailed(String imageUri, Throwable throwable) {
                relativeIconView.setVisibility(View.GONE);
            }

            @Override
            public final void onLoadingComplete(String imageUri, Bitmap bitmap) {
                if (imageUri != null && ad.getIconUrl() != null && TabListFragment.this.context != null) {
                    if (imageUri.equals(ad.getIconUrl())) {
                        relativeIconView.setImageBitmap(bitmap);
                    } else {
                        relativeIconView.setVisibility(View.GONE);
                    }
                }
            }
        };
        CommonImageLoader.getInstance(this.context).load(ad.getIconUrl(), iconListener);
        LinearLayout mainlinearLayout = new LinearLayout(this.context);
        mainlinearLayout.setOrientation(1);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams.leftMargin = CommonUtil.dip2px(this.context, 10.0f);
        linearParams.weight = 1.0f;
        linearLayout.addView(mainlinearLayout, linearParams);
        int cornerRadius = CommonUtil.dip2px(this.context, 6.0f);
        GradientDrawable installBtnDrawable = new GradientDrawable();
        installBtnDrawable.setColor(getResources().getColor(getResources().getIdentifier("mobvista_green", "color", MVSDKContext.getInstance().getPackageName())));
        installBtnDrawable.setCornerRadius((float) cornerRadius);
        TextView sizeTextView = new TextView(this.context);
        int buttonPadding = CommonUtil.dip2px(this.context, 6.0f);
        sizeTextView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        sizeTextView.setGravity(Gravity.CENTER);
        sizeTextView.setSingleLine();
        sizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 14.0f));
        sizeTextView.setTextColor(Color.WHITE);
        if (this.getArguments() != null && this.getArguments().containsKey("wall_button_background_id")) {
            // Returns when detached, before getResources() is used. headerLayout has already been
            // cleared and made visible by then.
            if(getActivity() == null) return;
            sizeTextView.setBackgroundDrawable(this.getResources().getDrawable(this.getArguments().getInt("wall_button_background_id")));
        } else {
            sizeTextView.setBackgroundDrawable(installBtnDrawable);
        }
        if (!TextUtils.isEmpty(ad.getAdCall())) {
            sizeTextView.setText(ad.getAdCall());
        } else {
            sizeTextView.setText("Install");
        }
        if (ad.getNativead() instanceof NativeAppInstallAd) {
            ((NativeAppInstallAdView) adView).setCallToActionView(sizeTextView);
        } else if (ad.getNativead() instanceof NativeContentAd) {
            ((NativeContentAdView) adView).setCallToActionView(sizeTextView);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(this.context, 30.0f));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.topMargin = CommonUtil.dip2px(this.context, 7.0f);
        adCardlayout.addView(sizeTextView, layoutParams);
        TextView appName = new TextView(this.context);
        if (!TextUtils.isEmpty(ad.getAppName())) {
            appName.setText(ad.getAppName());
        }
        if (ad.getNativead() instanceof NativeAppInstallAd) {
            ((NativeAppInstallAdView) adView).setHeadlineView(appName);
        } else if (ad.getNativead() instanceof NativeContentAd) {
            ((NativeContentAdView) adView).setHeadlineView(appName);
        }
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 15.0f));
        appName.setTextColor(getResources().getColor(getResources().getIdentifier("mobvista_white", "color", MVSDKContext.getInstance().getPackageName())));
        appName.setMaxLines(2);
        mainlinearLayout.addView(appName, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView appDesc = new TextView(this.context);
        if (!TextUtils.isEmpty(ad.getAppDesc())) {
            appDesc.setText(ad.getAppDesc());
        }
        if (ad.getNativead() instanceof NativeAppInstallAd) {
            ((NativeAppInstallAdView) adView).setBodyView(appDesc);
        } else if (ad.getNativead() instanceof NativeContentAd) {
            ((NativeContentAdView) adView).setBodyView(appDesc);
        }
        appDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 9.0f));
        appDesc.setTextColor(getResources().getColor(getResources().getIdentifier("mobvista_white", "color", MVSDKContext.getInstance().getPackageName())));
        appDesc.setMaxLines(2);
        LinearLayout.LayoutParams linearDesParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearDesParams.gravity = Gravity.TOP;
        mainlinearLayout.addView(appDesc, linearDesParams);
        RelativeLayout.LayoutParams infoRowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Rule 12 is align parent bottom, so the info row sits over the lower edge of the image.
        infoRowParams.addRule(12, -1);
        infoRowParams.bottomMargin = CommonUtil.dip2px(this.context, 10.0f);
        imgRightCornerlayout.addView(linearLayout, infoRowParams);
        ColorDrawable alphaCorDraable = new ColorDrawable(Color.BLACK);
        alphaCorDraable.setAlpha(120);
        TextView cornerTextView = new TextView(this.context);
        cornerTextView.setBackgroundDrawable(alphaCorDraable);
        cornerTextView.setTextColor(getResources().getColor(getResources().getIdentifier("mobvista_white", "color", MVSDKContext.getInstance().getPackageName())));
        cornerTextView.setText("Sponsored");
        cornerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 7.0f));
        int conPadding = CommonUtil.dip2px(this.context, 2.0f);
        cornerTextView.setPadding(conPadding, conPadding, conPadding, conPadding);
        RelativeLayout.LayoutParams sponsoredParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Rule 10 is align parent top.
        sponsoredParams.addRule(10, -1);
        // VERSION.SDK is parsed as an integer. On 17 and up the label aligns to the parent start
        // (20), which follows RTL; below that it aligns to the parent left (9).
        if (Integer.valueOf(VERSION.SDK).intValue() >= 17) {
            sponsoredParams.addRule(20, -1);
        } else {
            sponsoredParams.addRule(9, -1);
        }
        imgRightCornerlayout.addView(cornerTextView, sponsoredParams);
        adView.addView(adCardlayout);
        this.headerLayout.addView(adView);
        // setNativeAd comes after all asset views are assigned to the ad view.
        NativeAd curAd = (NativeAd) ad.getNativead();
        if (adView instanceof NativeAppInstallAdView) {
            ((NativeAppInstallAdView) adView).setNativeAd(curAd);
        } else if (adView instanceof NativeContentAdView) {
            ((NativeContentAdView) adView).setNativeAd(curAd);
        }
    }

    final void bindFacebookCard(final Campaign ad, boolean type) {
        try {
            // The whole body is in a Throwable catch, so any failure leaves only a log line.
            this.fbCardLayout = new LinearLayout(this.context);
            this.fbCardLayout.setVisibility(View.VISIBLE);
            this.fbCardLayout.setOrientation(1);
            RelativeLayout facebookCardRelLayout = new RelativeLayout(this.context);
            int layoutId = ResourceUtil.getRes(getContext(), "mobvista_wall_fb_mediaview", "layout");
            // -1 means the layout resource was not found, so no card is built.
            if (layoutId == -1) {
                CommonLogUtil.e("TablistFragment", "can not find fullScreen resource");
                return;
            }
            View contentView = LayoutInflater.from(this.context).inflate(layoutId, null);
            final MediaView mediaView = contentView.findViewById(ResourceUtil.getRes(getContext(), "mobvista_appwall_mediaview", "id"));
            ac curAd = (ac) ad.getNativead();
            mediaView.a(curAd);
            int imgWidth = CommonUtil.getScreenWidth(this.context) - CommonUtil.dip2px(this.context, 30.0f);
            // type true narrows the card to screen width minus 80 dp, instead of minus 30 dp.
            if (type) {
                imgWidth = CommonUtil.getScreenWidth(this.context) - CommonUtil.dip2px(this.context, 80.0f);
            }
            // The height keeps the ratio between c() and b() of curAd.h(). A zero b() throws
            // ArithmeticException, which the outer catch logs.
            facebookCardRelLayout.addView(contentView, new RelativeLayout.LayoutParams(imgWidth, (imgWidth * curAd.h().c()) / curAd.h().b()));
            mediaView.a(new MediaViewListener() {
                @Override
                public final void onComplete(MediaView mediaView1) {
                }

                @Override
                public final void onPause(MediaView mediaView1) {
                }

                @Override
                public final void onPlay(MediaView mediaView1) {
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.fbCardLayout.addView(facebookCardRelLayout, params);
            ColorDrawable alphaDraable = new ColorDrawable(Color.WHITE);
            LinearLayout linearLayout = new LinearLayout(this.context);
            linearLayout.setBackgroundDrawable(alphaDraable);
            linearLayout.setPadding(0, this.padding, 0, this.padding);
            RoundImageView relativeIconView = new RoundImageView(this.context);
            int iconWidth = CommonUtil.dip2px(this.context, 40.5f);
            linearLayout.addView(relativeIconView, new LinearLayout.LayoutParams(iconWidth, iconWidth));
            CommonImageLoader.ImageLoadingListener iconListener = new CommonImageLoader.ImageLoadingListener() {
                @Override
                public final void onLoadingFailed(String imageUri, Throwable throwable) {
                    relativeIconView.setVisibility(View.GONE);
                }

                @Override
                public final void onLoadingComplete(String imageUri, Bitmap bitmap) {
                    if (imageUri == null || ad.getIconUrl() == null || TabListFragment.this.context == null) {
                        return;
                    }
                    if (imageUri.equals(ad.getIconUrl())) {
                        relativeIconView.setImageBitmap(bitmap);
                    } else {
                        relativeIconView.setVisibility(View.GONE);
                    }
                }
            };
            CommonImageLoader.getInstance(this.context).load(ad.getIconUrl(), iconListener);
            LinearLayout mainlinearLayout = new LinearLayout(this.context);
            mainlinearLayout.setOrientation(1);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearParams.leftMargin = CommonUtil.dip2px(this.context, 10.0f);
            linearParams.weight = 1.0f;
            linearLayout.addView(mainlinearLayout, linearParams);
            int cornerRadius = CommonUtil.dip2px(this.context, 6.0f);
            GradientDrawable installBtnDrawable = new GradientDrawable();
            installBtnDrawable.setColor(getResources().getColor(getResources().getIdentifier("mobvista_green", "color", MVSDKContext.getInstance().getPackageName())));
            installBtnDrawable.setCornerRadius((float) cornerRadius);
            ZoomTextView sizeTextView = new ZoomTextView(this.context);
            sizeTextView.setZoom(this.zoomEnabled);
            sizeTextView.setGravity(Gravity.CENTER);
            sizeTextView.setSingleLine();
            sizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 14.0f));
            sizeTextView.setTextColor(Color.WHITE);
            // A detached fragment stops here, leaving fbCardLayout partly built and with no click
            // registration.
            if(getActivity() == null) return;
            if (this.getArguments() != null && this.getArguments().containsKey("wall_button_background_id")) {
                sizeTextView.setBackgroundDrawable(this.getResources().getDrawable(this.getArguments().getInt("wall_button_background_id")));
            } else {
                sizeTextView.setBackgroundDrawable(installBtnDrawable);
            }
            if (!TextUtils.isEmpty(ad.getAdCall())) {
                sizeTextView.setText(ad.getAdCall());
            } else {
                sizeTextView.setText("Install");
            }
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(this.context, 30.0f));
            buttonParams.gravity = Gravity.BOTTOM;
            View spacer = new View(getContext());
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            spacerParams.weight = 1.0f;
            // The spacer has weight 1 and pushes the info row and the button to the bottom of the
            // card.
            this.fbCardLayout.addView(spacer, spacerParams);
            this.fbCardLayout.addView(linearLayout);
            this.fbCardLayout.addView(sizeTextView, buttonParams);
            TextView appName = new TextView(this.context);
            if (!TextUtils.isEmpty(ad.getAppName())) {
                appName.setText(ad.getAppName());
            }
            appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 15.0f));
            appName.setTextColor(this.getResources().getColor(getResources().getIdentifier("mobvista_wall_card_large_text_color", "color", MVSDKContext.getInstance().getPackageName())));
            appName.setSingleLine();
            mainlinearLayout.addView(appName, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView appDesc = new TextView(this.context);
            if (!TextUtils.isEmpty(ad.getAppDesc())) {
                appDesc.setText(ad.getAppDesc());
            }
            appDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 9.0f));
            appDesc.setTextColor(this.getResources().getColor(getResources().getIdentifier("mobvista_wall_card_small_text_color", "color", MVSDKContext.getInstance().getPackageName())));
            appDesc.setMaxLines(2);
            LinearLayout.LayoutParams linearDesParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearDesParams.gravity = Gravity.TOP;
            mainlinearLayout.addView(appDesc, linearDesParams);
            RelativeLayout.LayoutParams alignBottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Rule 8 is align bottom. These params are not used when views are added below.
            alignBottomParams.addRule(8, -1);
            ColorDrawable alphaCorDraable = new ColorDrawable(Color.BLACK);
            alphaCorDraable.setAlpha(120);
            TextView cornerTextView = new TextView(this.context);
            cornerTextView.setBackgroundDrawable(alphaCorDraable);
            cornerTextView.setTextColor(getResources().getColor(getResources().getIdentifier("mobvista_white", "color", MVSDKContext.getInstance().getPackageName())));
            cornerTextView.setText("Sponsored");
            cornerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 7.0f));
            int conPadding = CommonUtil.dip2px(this.context, 2.0f);
            cornerTextView.setPadding(conPadding, conPadding, conPadding, conPadding);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Same rule as the other cards: align to the parent start (20) on 17 and up, otherwise
            // to the parent left (9).
            if (Integer.valueOf(VERSION.SDK).intValue() >= 17) {
                relativeLayoutParams.addRule(20, -1);
            } else {
                relativeLayoutParams.addRule(9, -1);
            }
            relativeLayoutParams.addRule(10, -1);
            facebookCardRelLayout.addView(cornerTextView, relativeLayoutParams);
            // Type 3 cards get an extra view built from the ad, and the Sponsored label is hidden.
            if (ad.getType() == 3) {
                ac fbAd = (ac) ad.getNativead();
                facebookCardRelLayout.addView(new com.facebook.ads.AdChoicesView(this.context, fbAd), new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                cornerTextView.setVisibility(View.GONE);
            }
            this.fbCardLayout.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("mobvista_wall_white_shadow", "drawable", MVSDKContext.getInstance().getPackageName())));
            List<View> clickResources = new ArrayList<>();
            clickResources.add(mediaView);
            clickResources.add(linearLayout);
            clickResources.add(sizeTextView);
            registerNativeView(ad, this.fbCardLayout, clickResources);
        } catch (Throwable e) {
            CommonLogUtil.e(WallReportController.TAG, "fb card init failed");
        }
    }

    private void bindBannerCard(final Campaign ad) {
        // Set before any view work, so it stays true even if a later early return skips the rest.
        this.cardShown = true;
        if (this.headerLayout == null) {
            this.headerLayout = new LinearLayout(this.context);
        }
        this.headerLayout.removeAllViews();
        this.headerLayout.setVisibility(View.VISIBLE);
        this.headerLayout.setOrientation(1);
        RelativeLayout imgRightCornerlayout = new RelativeLayout(this.context);
        final ImageView img = new ImageView(this.context);
        img.setScaleType(ScaleType.FIT_XY);
        int imgWidth = CommonUtil.getScreenWidth(this.context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Same 1020:533 ratio as the AdMob card, but across the full screen width with no side
        // padding.
        imgRightCornerlayout.addView(img, new RelativeLayout.LayoutParams(imgWidth, (imgWidth * 533) / 1020));
        CommonImageLoader.ImageLoadingListener listener = new CommonImageLoader.ImageLoadingListener() {
            @Override
            public final void onLoadingFailed(String imageUri, Throwable throwable) {
                img.setVisibility(View.GONE);
            }

            @Override
            public final void onLoadingComplete(String imageUri, Bitmap loadedImage) {
                if (imageUri == null || ad.getImageUrl() == null || TabListFragment.this.context == null) {
                    return;
                }
                if (imageUri.equals(ad.getImageUrl())) {
                    img.setImageBitmap(loadedImage);
                } else {
                    img.setVisibility(View.GONE);
                }
            }
        };
        CommonImageLoader.getInstance(this.context).load(ad.getImageUrl(), listener);
        this.headerLayout.addView(imgRightCornerlayout, containerParams);
        ColorDrawable alphaDraable = new ColorDrawable(Color.WHITE);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(0);
        linearLayout.setBackgroundDrawable(alphaDraable);
        linearLayout.setPadding(0, this.padding, 0, this.padding);
        RoundImageView relativeIconView = new RoundImageView(this.context);
        int iconWidth = CommonUtil.dip2px(this.context, 40.5f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        layoutParams.rightMargin = this.padding;
        linearLayout.addView(relativeIconView, layoutParams);
        CommonImageLoader.ImageLoadingListener iconListener = new CommonImageLoader.ImageLoadingListener() {
            @Override
            public final void onLoadingFailed(String imageUri, Throwable throwable) {
                relativeIconView.setVisibility(View.GONE);
            }

            @Override
            public final void onLoadingComplete(String imageUri, Bitmap bitmap) {
                if (imageUri == null || ad.getIconUrl() == null || TabListFragment.this.context == null) {
                    return;
                }
                if (imageUri.equals(ad.getIconUrl())) {
                    relativeIconView.setImageBitmap(bitmap);
                } else {
                    relativeIconView.setVisibility(View.GONE);
                }
            }
        };
        CommonImageLoader.getInstance(this.context).load(ad.getIconUrl(), iconListener);
        int cornerRadius = CommonUtil.dip2px(this.context, 6.0f);
        GradientDrawable installBtnDrawable = new GradientDrawable();
        installBtnDrawable.setColor(getResources().getColor(getResources().getIdentifier("mobvista_green", "color", MVSDKContext.getInstance().getPackageName())));
        installBtnDrawable.setCornerRadius((float) cornerRadius);
        ZoomTextView sizeTextView = new ZoomTextView(this.context);
        sizeTextView.setZoom(this.zoomEnabled);
        int buttonPadding = CommonUtil.dip2px(this.context, 6.0f);
        sizeTextView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        sizeTextView.setGravity(Gravity.CENTER);
        sizeTextView.setSingleLine();
        sizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 14.0f));
        sizeTextView.setTextColor(Color.WHITE);
        // A detached fragment stops here. cardShown is already true, and headerLayout has already
        // been cleared and made visible.
        if(getActivity() == null) return;
        if (this.getArguments() != null && this.getArguments().containsKey("wall_button_background_id")) {
            sizeTextView.setBackgroundDrawable(this.getResources().getDrawable(this.getArguments().getInt("wall_button_background_id")));
        } else {
            sizeTextView.setBackgroundDrawable(installBtnDrawable);
        }
        if (!TextUtils.isEmpty(ad.getAdCall())) {
            sizeTextView.setText(ad.getAdCall());
        } else {
            sizeTextView.setText("Install");
        }
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dip2px(this.context, 30.0f));
        buttonParams.weight = 1.0f;
        buttonParams.gravity = Gravity.CENTER;
        this.headerLayout.addView(linearLayout);
        this.headerLayout.addView(sizeTextView, buttonParams);
        LinearLayout mainlinearLayout = new LinearLayout(this.context);
        mainlinearLayout.setOrientation(1);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams.leftMargin = CommonUtil.dip2px(this.context, 10.0f);
        linearParams.weight = 1.0f;
        TextView appName = new TextView(this.context);
        if (!TextUtils.isEmpty(ad.getAppName())) {
            appName.setText(ad.getAppName());
        }
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 15.0f));
        appName.setTextColor(this.getResources().getColor(getResources().getIdentifier("mobvista_wall_card_large_text_color", "color", MVSDKContext.getInstance().getPackageName())));
        appName.setSingleLine();
        mainlinearLayout.addView(appName, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView appDesc = new TextView(this.context);
        if (!TextUtils.isEmpty(ad.getAppDesc())) {
            appDesc.setText(ad.getAppDesc());
        }
        appDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 9.0f));
        appDesc.setTextColor(this.getResources().getColor(getResources().getIdentifier("mobvista_wall_card_small_text_color", "color", MVSDKContext.getInstance().getPackageName())));
        appDesc.setMaxLines(2);
        LinearLayout.LayoutParams linearDesParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearDesParams.gravity = Gravity.TOP;
        mainlinearLayout.addView(appDesc, linearDesParams);
        linearLayout.addView(mainlinearLayout, linearDesParams);
        RelativeLayout.LayoutParams infoRowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Rule 12 is align parent bottom. These params are not used when views are added below.
        infoRowParams.addRule(12, -1);
        infoRowParams.bottomMargin = CommonUtil.dip2px(this.context, 10.0f);
        ColorDrawable alphaCorDraable = new ColorDrawable(Color.BLACK);
        alphaCorDraable.setAlpha(120);
        TextView cornerTextView = new TextView(this.context);
        cornerTextView.setBackgroundDrawable(alphaCorDraable);
        cornerTextView.setTextColor(getResources().getColor(getResources().getIdentifier("mobvista_white", "color", MVSDKContext.getInstance().getPackageName())));
        cornerTextView.setText("Sponsored");
        cornerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) CommonUtil.dip2px(this.context, 7.0f));
        int conPadding = CommonUtil.dip2px(this.context, 2.0f);
        cornerTextView.setPadding(conPadding, conPadding, conPadding, conPadding);
        RelativeLayout.LayoutParams sponsoredParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sponsoredParams.addRule(10, -1);
        if (Integer.valueOf(VERSION.SDK).intValue() >= 17) {
            sponsoredParams.addRule(20, -1);
        } else {
            sponsoredParams.addRule(9, -1);
        }
        imgRightCornerlayout.addView(cornerTextView, sponsoredParams);
        // Type 3 banners get an extra view built from the ad. The Sponsored label turns INVISIBLE,
        // so it keeps its space.
        if (ad.getType() == 3) {
            ac fbAd = (ac) ad.getNativead();
            imgRightCornerlayout.addView(new com.facebook.ads.AdChoicesView(this.context, fbAd), new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            cornerTextView.setVisibility(View.INVISIBLE);
        }
        this.headerLayout.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier("mobvista_wall_white_shadow", "drawable", MVSDKContext.getInstance().getPackageName())));
        List<View> clickResources = new ArrayList<>();
        clickResources.add(img);
        clickResources.add(linearLayout);
        clickResources.add(sizeTextView);
        registerNativeView(ad, this.headerLayout, clickResources);
    }

    /**
     * Type 3 and type 7 ads register the container with their own SDK, which reports clicks back
     * here. Other types report their impression URL at once and handle clicks with a plain click
     * listener.
     */
    private void registerNativeView(Campaign ad, View containerView, List<View> clickResources) {
        // Every caller passes a CampaignEx, so this cast holds.
        CampaignEx campaign = (CampaignEx) ad;
        try {
            if (ad.getType() == 3) {
                ac fbAd = (ac) campaign.getNativead();
                fbAd.a(new h() {
                    @Override
                    public final void onClick(an ad) {
                        // For type 3 ads, the click goes through clickControl only when the
                        // campaign is flagged for pre-click.
                        if (campaign.isPreClick()) {
                            TabListFragment.this.clickControl.click(campaign);
                        }
                    }

                    @Override
                    public final void onLoggingImpression(an arg0) {
                    }

                    @Override
                    public final void onMediaDownloaded(an ad) {
                    }

                    @Override
                    public final void onAdLoaded(an ad) {
                    }
                });
                fbAd.a(containerView, clickResources);
            } else if (ad.getType() == 7) {
                NativePromoAd myTargetAd = (NativePromoAd) ad.getNativead();
                myTargetAd.setListener(new NativePromoAd.NativePromoAdListener() {
                    @Override
                    public final void onClick(NativePromoAd promoAd) {
                        TabListFragment.this.clickControl.click(campaign);
                    }
                });
                myTargetAd.registerView(containerView);
            } else {
                if (campaign != null) {
                    reportImpression(campaign);
                    containerView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TabListFragment.this.clickControl.click(campaign);
                        }
                    });
                }
            }

        } catch (Exception e) {
            CommonLogUtil.e("", "registerview exception!");
        }

        // Runs for every type, even after a registration exception. Layer A impressions are keyed
        // by the feed unit id, not the wall unit id.
        List<CampaignEx> layer_a_list = new ArrayList<>();
        layer_a_list.add(campaign);
        this.impressionModel.addList(layer_a_list, this.tab.getId(), "A", this.tab.getFeed().getUnitId());
    }

    private void reportImpression(CampaignEx ad) {
        // The impression is fired only when the ad has an impression URL.
        if (!TextUtils.isEmpty(ad.getImpressionURL())) {
            if (this.impressionReporter == null) {
                this.impressionReporter = new ReportController(this.context);
            }
            CommonClickControl.justDo302(this.context, ad, this.unitId, ad.getImpressionURL());
        }
    }

    /**
     * Moves on to the next ad source when the current one has not answered in time.
     */
    class TimeoutTask implements Runnable {
        Queue<Integer> queue;
        String unitId;
        Map<String, Object> localExtras;
        private boolean finished;

        public TimeoutTask(Queue<Integer> adSourceQueue, String unitIdParam, Map<String, Object> localExtrasParam) {
            this.queue = adSourceQueue;
            this.unitId = unitIdParam;
            this.localExtras = localExtrasParam;
        }

        @Override
        public void run() {
            // finished is set before advancing, and every listener checks it. A source that
            // answers after its 8 s window is then ignored instead of binding over the next
            // source's card.
            this.finished = true;
            if (this.queue != null && this.queue.size() > 0) {
                int adSourceType = this.queue.poll();
                TabListFragment.this.loadAdSource(this.queue, adSourceType, this.unitId, this.localExtras);
            }
        }
    }

    public class FacebookListener implements FacebookAdapter.OnLoadNativeAdScroViewListener, AdapterListener {
        Queue<Integer> queue;
        String unitId;
        Map<String, Object> localExtras;
        TimeoutTask timeoutTask;

        public FacebookListener(Queue<Integer> adSourceQueue, String unitIdParam, Map<String, Object> localExtrasParam, TimeoutTask timeoutTaskParam) {
            this.queue = adSourceQueue;
            this.unitId = unitIdParam;
            this.localExtras = localExtrasParam;
            this.timeoutTask = timeoutTaskParam;
        }

        @Override
        public void onFrameAdLoaded(List<Frame> list) {
        }

        @Override
        public void onError(String message) {
            // The pending timeout is removed first, so it cannot advance the queue after this
            // source has answered.
            if (!(TabListFragment.this.handler == null || this.timeoutTask == null)) {
                TabListFragment.this.handler.removeCallbacks(this.timeoutTask);
            }
            // Once the timer has fired, it has already polled and started the next source. A late
            // error therefore must not poll again, or two sources would load at the same time.
            if (!this.timeoutTask.finished) {
                if (this.queue != null && this.queue.size() > 0) {
                    int adSourceType = this.queue.poll();
                    TabListFragment.this.loadAdSource(this.queue, adSourceType, this.unitId, this.localExtras);
                }
            }
        }

        @Override
        public void onAdLoaded(List<Campaign> campaignExes) {
            if (!(TabListFragment.this.handler == null || this.timeoutTask == null)) {
                TabListFragment.this.handler.removeCallbacks(this.timeoutTask);
            }
            if (this.timeoutTask.finished) {
            }
        }

        @Override
        public void onAdClicked(Campaign campaignEx) {
        }

        @Override
        public void onAdsLoaded(an nativeAd, List<CampaignEx> campaignExes, int index) {
            if (!(TabListFragment.this.handler == null || this.timeoutTask == null)) {
                TabListFragment.this.handler.removeCallbacks(this.timeoutTask);
            }
            if (!this.timeoutTask.finished) {
                if (TabListFragment.this.headerLayout == null) {
                    TabListFragment.this.headerLayout = new LinearLayout(TabListFragment.this.context);
                }
                TabListFragment.this.headerLayout.removeAllViews();
                TabListFragment.this.headerLayout.setVisibility(View.VISIBLE);
                TabListFragment.this.headerLayout.setOrientation(0);
                // Views are built only while attached. A detached fragment leaves headerLayout
                // empty but visible.
                if (TabListFragment.this.getActivity() != null) {
                    // Exactly one campaign gets a single card. A null list or any other count gets
                    // the scroll view built from nativeAd and index.
                    if (campaignExes == null || campaignExes.size() != 1) {
                        scrollView = new MVNativeAdScrollView(getActivity(), nativeAd, new FacebookCardViewClickListener() {
                            public final void onAdClick(CampaignEx campaignEx) {
                                if (campaignEx != null) {
                                    TabListFragment.this.clickControl.click(campaignEx);
                                }
                            }
                        }, index);
                        TabListFragment.this.headerLayout.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        return;
                    }
                    bindFacebookCard(campaignExes.get(0), false);
                    TabListFragment.this.headerLayout.addView(TabListFragment.this.fbCardLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
        }

        @Override
        public void onAdError(com.facebook.ads.AdError facebookErrorMessage) {
        }
    }

    public class MyTargetListener implements AdapterListener {
        Queue<Integer> queue;
        String unitId;
        Map<String, Object> localExtras;
        TimeoutTask timeoutTask;

        public MyTargetListener(Queue<Integer> adSourceQueue, String unitIdParam, Map<String, Object> localExtrasParam, TimeoutTask timeoutTaskParam) {
            this.queue = adSourceQueue;
            this.unitId = unitIdParam;
            this.localExtras = localExtrasParam;
            this.timeoutTask = timeoutTaskParam;
        }

        @Override
        public void onFrameAdLoaded(List<Frame> list) {
        }

        @Override
        public void onError(String message) {
            if (!(TabListFragment.this.handler == null || this.timeoutTask == null)) {
                TabListFragment.this.handler.removeCallbacks(this.timeoutTask);
            }
            if (!this.timeoutTask.finished) {
                if (this.queue != null && this.queue.size() > 0) {
                    int adSourceType = this.queue.poll();
                    TabListFragment.this.loadAdSource(this.queue, adSourceType, this.unitId, this.localExtras);
                }
            }
        }

        @Override
        public void onAdLoaded(List<Campaign> campaigns) {
            if (!(TabListFragment.this.handler == null || this.timeoutTask == null)) {
                TabListFragment.this.handler.removeCallbacks(this.timeoutTask);
            }
            if (!this.timeoutTask.finished) {
                if (campaigns != null && campaigns.size() > 0) {
                    List<CampaignEx> cpList = new ArrayList<>();
                    for (Campaign campaign : campaigns) {
                        cpList.add((CampaignEx) campaign);
                    }
                    // Only the first campaign is shown. Exceptions from binding are swallowed.
                    CampaignEx ad = cpList.get(0);
                    if (ad != null) {
                        try {
                            if (TabListFragment.this.getActivity() != null) {
                                TabListFragment.this.bindBannerCard(ad);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        @Override
        public void onAdClicked(Campaign campaign) {
        }
    }

    public class AdmobListener implements AdapterListener {
        Queue<Integer> queue;
        String unitId;
        Map<String, Object> localExtras;
        TimeoutTask timeoutTask;

        public AdmobListener(Queue<Integer> adSourceQueue, String unitIdParam, Map<String, Object> localExtrasParam, TimeoutTask timeoutTaskParam) {
            this.queue = adSourceQueue;
            this.unitId = unitIdParam;
            this.localExtras = localExtrasParam;
            this.timeoutTask = timeoutTaskParam;
        }

        @Override
        public void onFrameAdLoaded(List<Frame> list) {
        }

        @Override
        public void onError(String message) {
            if (!(TabListFragment.this.handler == null || this.timeoutTask == null)) {
                TabListFragment.this.handler.removeCallbacks(this.timeoutTask);
            }
            if (!this.timeoutTask.finished) {
                if (this.queue != null && this.queue.size() > 0) {
                    int adSourceType = this.queue.poll();
                    TabListFragment.this.loadAdSource(this.queue, adSourceType, this.unitId, this.localExtras);
                }
            }
        }

        @Override
        public void onAdLoaded(List<Campaign> campaigns) {
            if (!(TabListFragment.this.handler == null || this.timeoutTask == null)) {
                TabListFragment.this.handler.removeCallbacks(this.timeoutTask);
            }
            if (!this.timeoutTask.finished) {
                if (campaigns != null && campaigns.size() > 0) {
                    List<CampaignEx> cpList = new ArrayList<>();
                    for (Campaign campaign : campaigns) {
                        cpList.add((CampaignEx) campaign);
                    }
                    // Only the first campaign is bound. Exceptions from binding are swallowed.
                    CampaignEx ad = cpList.get(0);
                    if (ad != null) {
                        try {
                            if (TabListFragment.this.getActivity() != null) {
                                TabListFragment.this.bindAdMobCard(ad);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        @Override
        public void onAdClicked(Campaign campaign) {
        }
    }

    final void showNoMoreData() {
        try {
            if (this.context != null) {
                // Uses the application context, and a failure only prints its stack trace.
                Toast.makeText(this.context.getApplicationContext(), "No more data", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
