/* Stand-in for the ad SDK's AdError: an error code and message handed to the listeners. */
package com.facebook.ads;

public class AdError {
    /** The ad service has no ad for the placement. */
    public static final AdError a = new AdError(1001, "No fill");
    /** The ad data failed validation. */
    public static final AdError b = new AdError(2001, "Invalid ad data");
    /** The ad service could not be reached or gave a bad answer. */
    public static final AdError c = new AdError(1000, "Network error");
    /** The ad is not in a state for the call (not loaded, playback failed). */
    public static final AdError e = new AdError(2000, "Internal error");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
