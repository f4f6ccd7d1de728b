package com.dratatia.btb.model;

/**
 * Side of a hearing aid as carried in the "side" byte of model broadcasts.
 */
public enum Side {
    LEFT,
    RIGHT,
    UNDEFINED;

    /**
     * Bytes that name no side give UNDEFINED.
     */
    public static Side fromByte(byte b) {
        return (b >= 0 && b < UNDEFINED.ordinal()) ? values()[b] : UNDEFINED;
    }

    public byte toByte() {
        return (byte) ordinal();
    }
}
