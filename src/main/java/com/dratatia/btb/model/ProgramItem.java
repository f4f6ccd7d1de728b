package com.dratatia.btb.model;

/**
 * A row of the program dialog: a preset, its friendly name and whether it is active.
 */
public final class ProgramItem {
    private final BtbPreset program;
    private final String name;
    private final boolean selected;

    ProgramItem(BtbPreset program, String name, boolean selected) {
        this.program = program;
        this.name = name;
        this.selected = selected;
    }

    public BtbPreset getProgram() {
        return program;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return name;
    }
}
