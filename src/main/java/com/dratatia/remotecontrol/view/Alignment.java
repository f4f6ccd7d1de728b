package com.dratatia.remotecontrol.view;

/**
 * The side a hearing aid page shows; the ordinal is the page indicator level and the BOTH-mode pager position.
 */
public enum Alignment {
    LEFT,
    CENTER,
    RIGHT
}
