/* Stand-in for the ad SDK's request type; its value goes into the ad request. */
package unnamed;

public enum RequestType {
    ADS("ads");

    private final String value;

    RequestType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
