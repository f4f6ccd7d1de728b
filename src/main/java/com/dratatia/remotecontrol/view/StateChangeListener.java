package com.dratatia.remotecontrol.view;

/**
 * Told when the mute button has changed the connection's state.
 */
public interface StateChangeListener {
    void onStateChanged();
}
