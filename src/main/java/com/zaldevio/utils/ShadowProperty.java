/*
 * Immutable holder for the shadow settings: all five values are set once in the constructor and
 * read through getters.
 */
package com.zaldevio.utils;

/**
 * ShadowDrawable 的阴影参数：颜色、模糊半径、偏移，以及为阴影在四边留出的距离。
 */
public class ShadowProperty {
    private final int shadowColor;
    private final int shadowRadius;
    private final int shadowDx;
    private final int shadowDy;
    private final int shadowOffset;

    /**
     * No range checks; a negative radius or offset is stored as given.
     */
    public ShadowProperty(int shadowColor, int shadowRadius, int shadowDx, int shadowDy, int shadowOffset) {
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowOffset = shadowOffset;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    public int getShadowOffset() {
        return shadowOffset;
    }
}
