package com.dratatia.remotecontrol.view;

import com.dratatia.btb.model.BtbSlot;

/**
 * The volume range and current levels of one hearing aid slot, read live from the slot.
 */
final class VolumeRange {
    BtbSlot slot;

    void update(BtbSlot slot) {
        this.slot = slot;
    }

    int getLevel() {
        return slot.getLevel();
    }

    int getStreamerLevel() {
        return slot.getStreamerLevel();
    }

    int getMin() {
        return slot.getMinVolume();
    }

    int getMax() {
        return slot.getMaxVolume();
    }

    int getRowsPerLevel() {
        return 1;
    }

    int getLevelCount() {
        return (getMax() - getMin() + 1) * getRowsPerLevel();
    }
}
