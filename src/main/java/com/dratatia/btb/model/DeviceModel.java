package com.dratatia.btb.model;

/**
 * Hearing aid generation. Only PALPATINE3 aids can be muted from the phone.
 */
public enum DeviceModel {
    PALPATINE2,
    PALPATINE3
}
