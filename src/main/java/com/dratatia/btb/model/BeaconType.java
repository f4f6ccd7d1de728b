package com.dratatia.btb.model;

/**
 * The hearing aid a beacon or a command is for.
 */
public enum BeaconType {
    LEFT,
    RIGHT,
    BOTH
}
