package com.fentalix.sdk;

/**
 * A cached value with the time it was cached and the time it was last shown (0 until shown).
 */
public class TimedValue<T> {
    private T value;
    private long createdAt;
    private long shownAt;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getShownAt() {
        return shownAt;
    }

    public void setShownAt(long shownAt) {
        this.shownAt = shownAt;
    }
}
