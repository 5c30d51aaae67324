package com.fentalix.sdk;

/**
 * One ad as the listeners get it, from either source: the display fields, the ad id and the
 * source it came from.
 */
public class AdInfo {
    String adId;
    int appInfoId;
    String title;
    String iconUrl;
    String coverUrl;
    String desc;
    String category;
    String favors;
    String packageName;
    String rating;
    String videoUrl;
    ServerType adSource;

    public String getAdId() {
        return adId;
    }

    public int getAppInfoId() {
        return appInfoId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getCategory() {
        return category;
    }

    public String getFavors() {
        return favors;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRating() {
        return rating;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public ServerType getAdSource() {
        return adSource;
    }
}
