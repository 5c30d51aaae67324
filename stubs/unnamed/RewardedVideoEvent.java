/* Stand-in for the ad SDK's rewarded-video event names, reported by the ad activity. */
package unnamed;

public enum RewardedVideoEvent {
    REWARD_SERVER_FAILED("reward.server.failed"),
    REWARD_SERVER_SUCCESS("reward.server.success"),
    REWARDED_VIDEO_AD_CLICK("ad.click");

    private final String value;

    RewardedVideoEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
