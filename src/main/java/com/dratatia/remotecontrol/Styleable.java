package com.dratatia.remotecontrol;

/**
 * Attribute arrays read by custom views.
 */
public final class Styleable {
    public static final int[] VOLUME_INDICATOR_VIEW = R.styleable.VolumeIndicatorView;
}
