package com.dratatia.remotecontrol.activity2;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Consumes taps on a program group, so both groups stay expanded.
 */
final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    GroupClickListener(ProgramChoiceDialog dialog) {
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
