package com.fentalix.sdk;

/**
 * The ad sources an AdInfo can come from.
 */
public enum ServerType {
    FACEBOOK("facebook"),
    HotServer("hot_server");

    private final String value;

    ServerType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return value;
    }
}
