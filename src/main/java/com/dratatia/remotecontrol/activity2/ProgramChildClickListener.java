/*
 * Turns a tap on a program row into a program choice: the controller's adapter selects the tapped
 * group and child, then the controller's program dialog is closed.
 */
package com.dratatia.remotecontrol.activity2;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Sets the program tapped in the program dialog, then closes the dialog.
 */
final class ProgramChildClickListener implements ExpandableListView.OnChildClickListener {
    final ActivityController controller;

    ProgramChildClickListener(ActivityController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        controller.programAdapter.selectItem(groupPosition, childPosition);
        controller.programDialog.dismiss();
        // Returning true reports the tap as handled.
        return true;
    }
}
