package com.dratatia.remotecontrol.activity;

import java.util.Comparator;

/**
 * Orders the volume screen's event queue; every entry ranks the same, as nothing is ever queued.
 */
final class QueueComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return 0;
    }
}
