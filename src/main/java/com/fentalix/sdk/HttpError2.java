package com.fentalix.sdk;

/**
 * A failed HTTP exchange: status code (0 when no answer came).
 */
public class HttpError2 {
    public final int code;

    HttpError2(int code) {
        this.code = code;
    }
}
