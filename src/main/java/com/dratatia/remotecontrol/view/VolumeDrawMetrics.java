/*
 * Pairs a volume indicator's draw settings, final and fixed by the constructor, with
 * package-visible metric fields that start at zero until written elsewhere.
 */
package com.dratatia.remotecontrol.view;

import com.dratatia.remotecontrol.util.Brand;

/**
 * The draw settings of a volume indicator and the metrics its last draw computed.
 */
final class VolumeDrawMetrics {
    final Brand brand;
    final boolean drawLeft;
    final boolean drawRight;
    final float shadowOffset;
    final float highlightOffset;

    /**
     * Nothing in this class sets these fields; they stay zero until code outside it writes them.
     */
    int viewHeight;
    int levelCount;
    float topOffset;
    float barHeight;
    float rowPitch;
    float innerHeight;
    int halfInnerHeight;
    int innerStrokeWidth;
    int shadowStrokeWidth;
    int centerStrokeWidth;
    float leftStep;
    float rightStep;

    VolumeDrawMetrics(Brand brand, boolean drawLeft, boolean drawRight, float shadowOffset, float highlightOffset) {
        this.brand = brand;
        this.drawLeft = drawLeft;
        this.drawRight = drawRight;
        this.shadowOffset = shadowOffset;
        this.highlightOffset = highlightOffset;
    }
}
