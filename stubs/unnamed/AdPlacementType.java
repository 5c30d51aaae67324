/* Stand-in for the ad SDK's placement type: which adapter shows the ad. */
package unnamed;

public enum AdPlacementType {
    INTERSTITIAL,
    REWARDED_VIDEO
}
