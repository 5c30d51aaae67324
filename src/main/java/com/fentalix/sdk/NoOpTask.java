package com.fentalix.sdk;

/**
 * An Observer that ignores every change notification.
 */
final class NoOpTask implements Observer {
    @Override
    public final void notifyChanged() {
    }
}
