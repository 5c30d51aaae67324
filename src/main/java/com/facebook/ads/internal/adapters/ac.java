/*
 * Event subscriber tied to one adapter that declares CompleteEvent as its type; on each event it
 * calls the adapter's i, then j.
 */
package com.facebook.ads.internal.adapters;

import java.util.HashMap;

import unnamed.CompleteEvent;
import unnamed.Event;
import unnamed.EventSubscriber;

final class ac extends EventSubscriber<CompleteEvent>
{
    final w a;
    
    ac(final w adapter) {
        super();
        this.a = adapter;
    }
    
    @Override
    public final Class<CompleteEvent> a() {
        return CompleteEvent.class;
    }
    
    @Override
    public final void a(final Event event) {
        if (this.a.i != null) {
            this.a.i.a();
        }
        // Checked independently of i, so j still receives n when i is null; a new empty map is
        // built for every event.
        if (this.a.j != null) {
            this.a.j.b(this.a.n, new HashMap<String, String>());
        }
    }
}
