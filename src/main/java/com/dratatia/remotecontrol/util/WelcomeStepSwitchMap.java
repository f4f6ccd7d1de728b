package com.dratatia.remotecontrol.util;

/**
 * Maps a WelcomeStep to the case label of WelcomeDialogs.showCurrentDialog: values[step - 1].
 */
final class WelcomeStepSwitchMap {
    static final int[] values = {1, 2, 3, 4, 5, 6};
}
