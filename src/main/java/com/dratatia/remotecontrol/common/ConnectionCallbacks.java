package com.dratatia.remotecontrol.common;

/**
 * Notifications from a BtbConnector, WelcomeDialogs and the settings screen's listeners. Every
 * method does nothing unless the implementer overrides it.
 */
public interface ConnectionCallbacks {
    default void onBluetoothOff() {
    }

    default void onBluetoothOn() {
    }

    default void onBeaconsEmpty() {
    }

    default void onConnected() {
    }

    default void onConnectionLost() {
    }

    default void showPairedDialog() {
    }

    default void showMultiplePairedDialog() {
    }

    default void onConnectionPending() {
    }

    default void startDemoMode() {
    }

    /** The connection's status was refreshed. */
    default void onBtbChanged() {
    }

    default void onDeviceChanged() {
    }

    default void onProgramsChanged() {
    }

    default void onStreamingChanged() {
    }

    default void onProgramRenamed() {
    }

    default void onSettingsChanged() {
    }

    default void onSettingsCleared() {
    }

    default void onDemoModeOff() {
    }

    default void onFactoryReset() {
    }
}
