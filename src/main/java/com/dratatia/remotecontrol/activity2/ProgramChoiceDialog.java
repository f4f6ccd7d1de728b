/*
 * Builds the change-program dialog around an expandable list backed by the shared program adapter.
 * Group clicks go to GroupClickListener and child clicks to the listener supplied by the caller.
 * The view is fully configured in the constructor, so callers only call create and then show the
 * result.
 */
package com.dratatia.remotecontrol.activity2;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.program.ProgramSpinnerAdapter;
import com.dratatia.remotecontrol.util.Analytics;

final class ProgramChoiceDialog extends AlertDialog.Builder {
    private SherlockActivity activity;
    private ExpandableListView.OnChildClickListener childClickListener;
    private ProgramSpinnerAdapter adapter;

    public ProgramChoiceDialog(SherlockActivity context, ProgramSpinnerAdapter adapter,
            ExpandableListView.OnChildClickListener programChildClickListener) {
        super(context);
        this.activity = context;
        this.adapter = adapter;
        this.childClickListener = programChildClickListener;
        setTitle(R.string.changeprogram);

        final View view = LayoutInflater.from(activity).inflate(R.layout.program_choice_dialog,
                null);

        // The analytics event fires once per builder construction, not each time the dialog is
        // shown.
        Analytics.trackEvent((GNApplicationContext) view.getContext().getApplicationContext(),
                "OpenProgramSelection", "Select Program", 0L, false);

        ExpandableListView list = (ExpandableListView) view
                .findViewById(R.id.standard_program_list);
        list.setAdapter(this.adapter);
        // Group 0 is always expanded; group 1 is expanded only when the adapter reports more than
        // one group.
        list.expandGroup(0);
        int groupCount = this.adapter.getGroupCount();
        if (groupCount > 1) {
            list.expandGroup(1);
        }
        // A transparent drawable hides the expand and collapse arrows.
        list.setGroupIndicator(activity.getResources()
                .getDrawable(android.R.color.transparent));
        list.setOnGroupClickListener(new GroupClickListener(this));
        setView(view);
        list.setOnChildClickListener(this.childClickListener);
    }
}
