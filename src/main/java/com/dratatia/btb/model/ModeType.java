package com.dratatia.btb.model;

/**
 * Which hearing aids are paired with the streamer.
 */
public enum ModeType {
    NONE,
    LEFT,
    RIGHT,
    BOTH
}
