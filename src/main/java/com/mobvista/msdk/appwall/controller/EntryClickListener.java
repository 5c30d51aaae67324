/*
 * Forwards clicks on the entry container to its WallEntry. It passes along the wall icon setting
 * captured when the listener was attached, and acts only while the entry's context is still alive.
 */
package com.mobvista.msdk.appwall.controller;

import android.view.View;

class EntryClickListener implements View.OnClickListener {
    final WallEntry owner;
    final int wallIcon;
    
    EntryClickListener(WallEntry entry, int wallIcon) {
        super();
        owner = entry;
        this.wallIcon = wallIcon;
    }
    
    @Override
    public void onClick(View view) {
        if (owner.contextRef == null || owner.contextRef.get() == null) {
            return;
        } else {
            owner.handleEntryClick(owner.newTipArea, owner.contextRef.get(), owner.params, wallIcon);
            return;
        }
    }
}
