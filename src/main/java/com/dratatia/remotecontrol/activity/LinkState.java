package com.dratatia.remotecontrol.activity;

/**
 * States of a line on the link screen.
 */
public final class LinkState {
    public static final int ON = 0;
    public static final int OFF = 1;
    public static final int ERROR = 2;
}
