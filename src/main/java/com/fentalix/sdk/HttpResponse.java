package com.fentalix.sdk;

/**
 * A finished HTTP exchange: the body of its answer.
 */
public class HttpResponse {
    public final String body;

    HttpResponse(String body) {
        this.body = body;
    }
}
