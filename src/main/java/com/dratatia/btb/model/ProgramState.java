package com.dratatia.btb.model;

/**
 * UNKNOWN until the active program is known; PHONE while one of the two phone modes (presets 8
 * and 9) is active, when the program cannot be changed.
 */
public enum ProgramState {
    UNKNOWN,
    NORMAL,
    PHONE;

    public boolean isUnknown() {
        return this == UNKNOWN;
    }
}
