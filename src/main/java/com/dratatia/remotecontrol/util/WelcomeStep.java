/*
 * Integer ids for the six welcome flow steps, numbered 1 to 6, so none is zero.
 */
package com.dratatia.remotecontrol.util;

/**
 * Steps of the welcome flow.
 */
final class WelcomeStep {
    static final int WELCOME = 1;
    static final int DEMO = 2;
    static final int NOTICE = 3;
    static final int TERMS = 4;
    static final int SOUNDS = 5;
    static final int READY = 6;
}
