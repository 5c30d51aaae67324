/*
 * Callbacks from af that move load results into the ad adapter: a reported view sets orientation
 * and registers af in nativeViews, readiness sets f and notifies e, and an error calls j() on af
 * before reporting.
 */
package com.facebook.ads.internal.adapters;

import android.view.View;

import unnamed.AdLoadListener;

final class ae implements AdLoadListener {

    final ad b;
    final af a;

    ae(final ad adapter, final af loader) {
        this.b = adapter;
        this.a = loader;
    }

    @Override
    public final void b() {
        this.b.e.a();
    }

    @Override
    public final void a(final as event) {
        // With f set, ad.c() starts the activity instead of reporting AdError.e.
        this.b.f = true;
        if (this.b.e != null) {
            this.b.e.a(this.b);
        }
    }

    @Override
    public final void a(final View view) {
        this.b.orientation = this.a.i();
        // Once this key exists, ad.c() launches with viewType NATIVE and skips handing the intent
        // to g.
        ad.nativeViews.put(this.b.uniqueId, this.a);
    }

    @Override
    public final void a() {
        this.b.e.a("");
    }

    @Override
    public final void a(final com.facebook.ads.AdError error) {
        this.a.j();
        this.b.e.a(this.b, error);
    }

    @Override
    public final void c() {
    }
}
