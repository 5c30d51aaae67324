/*
 * Event subscriber tied to one adapter: it declares ErrorEvent as its event type and, on each
 * event, passes AdError.e to the adapter's i when that field is non-null.
 */
package com.facebook.ads.internal.adapters;

import unnamed.ErrorEvent;
import unnamed.Event;
import unnamed.EventSubscriber;

final class ab extends EventSubscriber<ErrorEvent>
{
    final w a;
    
    ab(final w adapter) {
        super();
        this.a = adapter;
    }
    
    @Override
    public final Class<ErrorEvent> a() {
        return ErrorEvent.class;
    }
    
    @Override
    public final void a(final Event event) {
        if (this.a.i != null) {
            this.a.i.a(com.facebook.ads.AdError.e);
        }
    }
}
