/*
 * Stand-in for the Mobvista SDK's entry request callback.
 */
package com.mobvista.msdk.appwall.request;

import org.json.JSONObject;

public abstract class EntryRequestListener {
    public abstract void onFailed(String message);

    public abstract void onSuccess(JSONObject json);
}
