/*
 * Two-group expandable list of the connection's programs, used to pick a program from the action
 * bar: group 0 holds standard programs and group 1 streaming ones. setState rebuilds both lists
 * from a BtbConnection and counts the selected items. The view and count methods read those lists,
 * and selectItem acts on a tapped child. A tap either switches the connection to that program,
 * after logging analytics and telling the ModelListener a change is starting, or toggles the
 * program when it is selected and at most one is selected. Either way the action bar title is then
 * updated.
 */
package com.dratatia.remotecontrol.program;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.ProgramItem;
import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.activity2.ModelListener;
import com.dratatia.remotecontrol.util.Analytics;
import com.dratatia.remotecontrol.util.LogTagUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgramSpinnerAdapter extends BaseExpandableListAdapter {

    private static final String TAG = LogTagUtil.tagFor(ProgramSpinnerAdapter.class);

    /**
     * Indexed by group position, so the order must match group 0 as standard and group 1 as
     * streamer.
     */
    private String[] groupTitles;
    private ArrayList<ProgramItem> standardPrograms = new ArrayList<ProgramItem>();
    private ArrayList<ProgramItem> streamerPrograms = new ArrayList<ProgramItem>();
    /**
     * Number of selected programs as of the last setState. selectItem uses it to tell a tap on the
     * sole selected program apart from other taps.
     */
    private int enabledCount;
    private Context context;
    private ModelListener listener;
    private BtbConnection state;
    private final ActionBar actionBar;
    private final LayoutInflater inflater;

    public ProgramSpinnerAdapter(Context context, ModelListener listener, BtbConnection state, ActionBar actionBar) {
        this.context = context;
        this.listener = listener;
        this.state = state;
        this.actionBar = actionBar;
        groupTitles = new String[] {
            context.getString(R.string.standard_programs),
            context.getString(R.string.streamer_programs)
        };
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Any group other than 0 maps to the streamer list. An out-of-range child position throws
     * IndexOutOfBoundsException from the list.
     */
    private ProgramItem getItem(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return standardPrograms.get(childPosition);
        } else {
            return streamerPrograms.get(childPosition);
        }
    }
    /**
     * The tap is ignored, and the title left alone, unless the connection is connected and allows
     * a program change. Example: with one selected program, tapping it calls toggleProgram;
     * tapping an unselected program, or any program while two are selected, calls setProgram.
     */
    public final void selectItem(int groupPosition, int childPosition) {
        ProgramItem selected = getItem(groupPosition, childPosition);
        String title = selected.getProgram().getFriendlyName(state);
        if (!state.isConnected() || !state.canChangeProgram()) {
            return;
        }

        if (enabledCount > 1 || !selected.isSelected()) {
            // The analytics event is chosen by searching the upper-cased program text for
            // STREAMER, separately from the isStreaming check used for grouping.
            if (selected.getProgram().toString().toUpperCase().indexOf("STREAMER") > 0) {
                Analytics.trackEvent((GNApplicationContext)context.getApplicationContext(), "userChangedStreamerFromDialog", "streamer changed", 0, false);
            } else {
                Analytics.trackEvent((GNApplicationContext)context.getApplicationContext(), "userChangedProgramFromDialog", "program changed", 0, false);
            }
            // The listener hears of the change before setProgram runs; VolumeActivity shows its
            // progress indicator on this call.
            listener.onProgramChanging();
            state.setProgram(selected.getProgram());
        } else {
            state.toggleProgram();
        }
        actionBar.setTitle(title);
    }

    /**
     * A null state is stored, but the old lists and count are kept and no change is announced.
     * Otherwise both lists are rebuilt in the connection's order and observers are notified. For
     * example, programs [A, S1 streaming, B] with A and B selected give standard [A, B], streamer
     * [S1] and enabledCount 2.
     */
    public final void setState(BtbConnection newState) {
        state = newState;

        if (state != null) {
            enabledCount = 0;
            standardPrograms.clear();
            streamerPrograms.clear();
            List<ProgramItem> items = state.getPrograms();
            for (int i = 0; i < items.size(); i++) {
                ProgramItem item = items.get(i);
                if (item.getProgram().isStreaming()) {
                    streamerPrograms.add(item);
                } else {
                    standardPrograms.add(item);
                }
                if (item.isSelected()) {
                    enabledCount++;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            return standardPrograms.get(childPosition);
        } else {
            return streamerPrograms.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so a child in group 0 and one in group 1 can share an
        // id, and hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.program_spinner_item, null);
        }
        final CheckedTextView textView = (CheckedTextView)convertView.findViewById(android.R.id.text1);
        // Rows are recycled, so the check mark is cleared before being set from isSelected;
        // without this, a reused checked row would stay checked.
        textView.setChecked(false);
        final ProgramItem item = getItem(groupPosition, childPosition);
        if (item.isSelected()) {
            textView.setChecked(true);
        }
        textView.setText(item.toString());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            return standardPrograms.size();
        } else {
            return streamerPrograms.size();
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the adapter's own list object, not a copy.
        if (groupPosition == 0) {
            return standardPrograms;
        } else {
            return streamerPrograms;
        }
    }

    @Override
    public int getGroupCount() {
        // Always two groups, so a group header still shows when its list is empty.
        return 2;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.program_spinner_group, null);
        }
        final TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
        // groupTitles has exactly two entries, matching getGroupCount.
        textView.setText(groupTitles[groupPosition]);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
