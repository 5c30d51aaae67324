package com.fentalix.sdk;

/**
 * Cache configuration for one placement: label is the placement id, width the cache lifetime and
 * height the show lifetime in minutes, padding the error frequency.
 */
public class AdConfig2 {
    private String label;
    private int width;
    private int height;
    private int padding;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
