package com.fentalix.sdk;

/**
 * An Observer that ignores every change notification.
 */
final class NoOpObserver implements Observer {
    @Override
    public final void notifyChanged() {
    }
}
