/* Stand-in for the ad SDK's ad format; its value goes into the ad request. */
package unnamed;

public enum AdFormat {
    INTERSTITIAL("interstitial"),
    BANNER("banner");

    private final String value;

    AdFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
