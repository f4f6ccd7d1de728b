package com.dratatia.remotecontrol.activity;

import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.BtbSlot;
import com.dratatia.btb.model.ModeType;
import com.dratatia.remotecontrol.GNApplicationContext;

/**
 * A snapshot of the connection as the lines of the link screen: phone to streamer, streamer to
 * each hearing aid, and each aid's streamer audio.
 */
public class LinkController {
    private int leftState;
    private int rightState;
    private int leftStreamState;
    private int rightStreamState;
    private int phoneState;
    private boolean leftConnected;
    private boolean rightConnected;
    private boolean leftStreamConnected;
    private boolean rightStreamConnected;

    public void update(GNApplicationContext app, BtbConnection btb) {
        ModeType mode = btb.getMode();
        BtbSlot left = btb.getLeft();
        BtbSlot right = btb.getRight();
        phoneState = btb.isConnectionLost() ? LinkState.ERROR : btb.isConnected() ? LinkState.ON : LinkState.OFF;
        // Only paired sides are drawn; a paired side that is not connected is an error.
        leftConnected = mode == ModeType.LEFT || mode == ModeType.BOTH;
        rightConnected = mode == ModeType.RIGHT || mode == ModeType.BOTH;
        leftState = left.isConnected() ? LinkState.ON : LinkState.ERROR;
        rightState = right.isConnected() ? LinkState.ON : LinkState.ERROR;
        // Stream lines are drawn for sides with streamer audio; an alert wins over streaming.
        leftStreamConnected = left.isSasEnabled();
        rightStreamConnected = right.isSasEnabled();
        leftStreamState = (left.hasWarning() || left.hasError()) ? LinkState.ERROR
                : left.isStreaming() ? LinkState.ON : LinkState.OFF;
        rightStreamState = (right.hasWarning() || right.hasError()) ? LinkState.ERROR
                : right.isStreaming() ? LinkState.ON : LinkState.OFF;
    }

    public int getLeftState() {
        return leftState;
    }

    public int getRightState() {
        return rightState;
    }

    public int getLeftStreamState() {
        return leftStreamState;
    }

    public int getRightStreamState() {
        return rightStreamState;
    }

    public int getPhoneState() {
        return phoneState;
    }

    public boolean isLeftConnected() {
        return leftConnected;
    }

    public boolean isRightConnected() {
        return rightConnected;
    }

    public boolean isLeftStreamConnected() {
        return leftStreamConnected;
    }

    public boolean isRightStreamConnected() {
        return rightStreamConnected;
    }
}
