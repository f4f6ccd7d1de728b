package com.dratatia.remotecontrol.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The vertical span of each drawn volume level, for finding the level under a touch.
 */
final class LevelMap {
    /** Each row is {level, top, bottom}, in the order added. */
    final List<int[]> rows = new ArrayList<int[]>();

    LevelMap(VolumeIndicatorView view) {
    }

    void addRow(int level, int top, int bottom) {
        rows.add(new int[] {level, top, bottom});
    }

    Integer levelAt(float y) {
        for (int[] row : rows) {
            if (y >= row[1] && y <= row[2]) {
                return row[0];
            }
        }
        return null;
    }
}
