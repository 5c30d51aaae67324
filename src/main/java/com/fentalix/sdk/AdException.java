package com.fentalix.sdk;

public class AdException extends Exception {
    public static final AdException NET_ERROR = new AdException(1000, "Network Error");
    public static final AdException NO_FILL = new AdException(1001, "No Fill");
    public static final AdException RELOAD_FREQUENT = new AdException(1002, "Ad was re-loaded too frequently");
    public static final AdException SERVER_ERROR = new AdException(2000, "Server Error");
    public static final AdException CLIENT_ERROR = new AdException(2001, "Internal Error");
    public static final AdException NATIVE_PARAMS_MISSING = new AdException(2002, "Native ad failed to load due to missing properties");
    public static final AdException ANDROID_ID_NULL = new AdException(3000, "androidid get null");
    public static final AdException CHECKOUT_FAILED = new AdException(3001, "checkout appKey fail");
    public static final AdException NOT_INITIALIZED = new AdException(3002, "init has not complete");
    public static final AdException LOAD_FREQUENT = new AdException(3003, "ad load too freq");
    public static final AdException TIMEOUT = new AdException(3004, "ad load timeout");
    public static final AdException AD_IMPL_ERROR = new AdException(3006, "ad impl error");
    public static final AdException AD_CLICK_ERROR = new AdException(3007, "ad click error");
    public static final AdException NO_AD = new AdException(3008, "no ad now");
    public final String message;
    public int code;

    public AdException(int code, String message) {
        super(message);
        // Kept in its own field so toString does not depend on getMessage, which prefixes the
        // code.
        this.message = message;
        this.code = code;
    }

    @Override
    public String toString() {
        // Gives the bare message, without the code or the class name.
        return this.message;
    }

    @Override
    public String getMessage() {
        // For example, NO_FILL gives "1001,No Fill". A code of 0 or less gives the message alone.
        if (this.code > 0) {
            return this.code + "," + super.getMessage();
        } else return super.getMessage();
    }
}
