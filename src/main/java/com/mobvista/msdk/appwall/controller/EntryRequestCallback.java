/*
 * Posts a successful entry request reply to the entry's handler as message code 2, so it is cached
 * and applied on the handler's looper; failures are silently ignored.
 */
package com.mobvista.msdk.appwall.controller;

import android.os.Message;

import com.mobvista.msdk.appwall.request.EntryRequestListener;

import org.json.JSONObject;

class EntryRequestCallback extends EntryRequestListener {
    final WallEntry owner;    
    EntryRequestCallback(WallEntry entry) {
        super();
        owner = entry;
    }
    
    @Override
    public void onFailed(String message) {
    }
    
    @Override
    public void onSuccess(JSONObject json) {
        Message message = owner.handler.obtainMessage();
        message.what = 2;
        message.obj = json;
        owner.handler.sendMessage(message);
    }
}
