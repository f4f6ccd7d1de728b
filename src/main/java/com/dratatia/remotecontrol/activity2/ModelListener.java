package com.dratatia.remotecontrol.activity2;

/**
 * Notifications to the screen that shows a connection's model. Every method does nothing unless
 * the implementer overrides it.
 */
public interface ModelListener {
    /** Called just before a new program is set. */
    default void onProgramChanging() {
    }

    /** Called when the last tutorial step is tapped. */
    default void onTutorialReady() {
    }

    /** Called when a beacon or confirmation may have changed the connection. */
    default void onConnectionChanged() {
    }
}
