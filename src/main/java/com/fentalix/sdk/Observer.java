package com.fentalix.sdk;

/**
 * Told when something it watches has changed.
 */
interface Observer {
    void notifyChanged();
}
