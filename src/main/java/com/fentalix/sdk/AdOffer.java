/*
 * Plain data holder for one offer, filled field by field by HotServerRequest.parseOffer and read
 * back through its getters. The stats addresses can be turned into JSON text with statsToJson and
 * read back with parseStatsList, so the list can be kept as a single string. The finished and
 * canceled flags are the shared state a click load checks: ClickLoader.shouldContinue reads them
 * from LoadTask's background thread, and setting either one makes the pending load drop its
 * result.
 */
package com.fentalix.sdk;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * One hot-server offer as the "ads" table keeps it, with the state of its click: finished once
 * the click was resolved, canceled when the user backed out of it.
 */
public class AdOffer {
    /**
     * Comes from the required "app_info_id" key; its decimal string is both the AdInfo id and the
     * key HotServerRequest uses to find this offer again.
     */
    private int appInfoId;
    private String title;
    private String transactionId;
    private String iconUrl;
    private String coverUrl;
    private String desc;
    private String rating;
    private String favors;
    private String packageName;
    private String category;
    private int rvCacheTime;
    private String rvValue;
    /**
     * Milliseconds since the epoch as text, set when the offer is parsed rather than taken from
     * the server.
     */
    private String createTime;
    private int rvStatus;
    private int rvRetryCount;
    private String offerId;
    private String uuid;
    private String extraInfo;
    private int clickStatus;
    private String clickTemp;
    private String impTemp;
    // 统计地址，展示时逐个上报
    private List<String> statsList = new ArrayList<String>();
    private boolean installed;
    /**
     * Volatile because one thread sets it while LoadTask reads it through
     * ClickLoader.shouldContinue on a background thread.
     */
    private volatile boolean finished;
    private volatile boolean canceled;
    /**
     * Package-private; ClickLoader.startLoad resets openOnClick to false and sets adType to 1
     * before it starts a load.
     */
    boolean openOnClick;
    int adType;

    public int getAppInfoId() {
        return appInfoId;
    }

    public void setAppInfoId(int appInfoId) {
        this.appInfoId = appInfoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getFavors() {
        return favors;
    }

    public void setFavors(String favors) {
        this.favors = favors;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getRvCacheTime() {
        return rvCacheTime;
    }

    public void setRvCacheTime(int rvCacheTime) {
        this.rvCacheTime = rvCacheTime;
    }

    public String getRvValue() {
        return rvValue;
    }

    public void setRvValue(String rvValue) {
        this.rvValue = rvValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getRvStatus() {
        return rvStatus;
    }

    public void setRvStatus(int rvStatus) {
        this.rvStatus = rvStatus;
    }

    public int getRvRetryCount() {
        return rvRetryCount;
    }

    public void setRvRetryCount(int rvRetryCount) {
        this.rvRetryCount = rvRetryCount;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(int clickStatus) {
        this.clickStatus = clickStatus;
    }

    public String getClickTemp() {
        return clickTemp;
    }

    public void setClickTemp(String clickTemp) {
        this.clickTemp = clickTemp;
    }

    public String getImpTemp() {
        return impTemp;
    }

    public void setImpTemp(String impTemp) {
        this.impTemp = impTemp;
    }

    /**
     * Returns the live list, not a copy; HotServerRequest.showAd copies it before adding the
     * impression address, so the offer's own list stays unchanged.
     */
    public List<String> getStatsList() {
        return statsList;
    }

    public void setStatsList(List<String> statsList) {
        // Null becomes an empty list, so statsToJson and showAd never iterate over null; a
        // non-null list is kept as given, not copied.
        this.statsList = statsList == null ? new ArrayList<String>() : statsList;
    }

    /**
     * Reads a JSON array of addresses; null or bad text gives an empty list.
     */
    public static List<String> parseStatsList(String json) {
        // A fresh list on each call; if the text is not a JSON array, the constructor throws and
        // the list stays empty.
        List<String> list = new ArrayList<String>();
        // Null and "" both give an empty list without trying to parse.
        if (json == null || json.length() == 0) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // If reading fails partway, the entries already added stay in the returned list.
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String statsToJson() {
        // Inverse of parseStatsList and keeps the order; an empty list gives "[]", which
        // parseStatsList reads back as an empty list.
        JSONArray array = new JSONArray();
        for (String stat : statsList) {
            array.put(stat);
        }
        return array.toString();
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Once true, ClickLoader.shouldContinue returns false, so a LoadTask still running stops
     * following redirects and does not call its callback.
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Has the same effect on a pending load as finished: the redirect loop stops and the result is
     * dropped.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
