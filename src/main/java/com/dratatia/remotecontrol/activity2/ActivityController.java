/*
 * Wires an action-bar activity's link button, settings button, program menu item and
 * program-choice dialog to the current headset connection. create must be called after the
 * activity's layout is set, because the constructor looks up both buttons by id. Callers then push
 * each new connection state through updateHeadset or updateWarning, which refresh the program
 * adapter and the action-bar title. handleMenuItem reads the last pushed connection to decide
 * between opening the dialog and showing an explanatory popup.
 */
package com.dratatia.remotecontrol.activity2;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.program.ProgramSpinnerAdapter;
import com.dratatia.remotecontrol.util.BrandResources;
import com.dratatia.remotecontrol.util.LogTagUtil;
import com.dratatia.remotecontrol.view.LinkButton;
import com.dratatia.remotecontrol.view.LinkToast;

public class ActivityController {
    private static String TAG = LogTagUtil.tagFor(ActivityController.class);


    private BtbConnection headset;
    private ModelListener listener;
    protected final SherlockActivity activity;
    protected ProgramSpinnerAdapter programAdapter;
    private LinkToast infoPopup;

    AlertDialog programDialog;
    LinkButton linkButton;
    private ActionBar actionBar;

    private ActivityController(SherlockActivity activity, ModelListener listener, BtbConnection headset) {
        this.activity = activity;
        this.listener = listener;
        this.headset = headset;

        // findViewById returns null if the layout lacks these ids, and the next setOnClickListener
        // call then fails.
        linkButton = (LinkButton) this.activity.findViewById(R.id.link_button);
        linkButton.setOnClickListener(new LinkClickListener(this));

        Button settingsButton = (Button) this.activity.findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new SettingsClickListener(this));

        actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        // The same adapter backs the dialog's list, so setState in updateHeadset also changes what
        // the dialog shows.
        programAdapter = new ProgramSpinnerAdapter(this.activity, this.listener, headset, actionBar);

        // The dialog is built once here and reused by later show and dismiss calls.
        programDialog = new ProgramChoiceDialog(this.activity, programAdapter, new ProgramChildClickListener(this)).create();
        infoPopup = new LinkToast(this.activity);
        infoPopup.setGravity(Gravity.TOP, 0, 0);

    }

    public static ActivityController create(SherlockActivity activity, ModelListener session, BtbConnection headset) {
        return new ActivityController(activity, session, headset);
    }

    /**
     * Stores the connection that handleMenuItem later checks before opening the dialog.
     */
    public final void updateHeadset(BtbConnection headset) {
        this.headset = headset;

        programAdapter.setState(headset);
        refreshTitle(headset);
    }

    private void refreshTitle(BtbConnection headset) {
        // While connected with programs but with an unknown program state, the previous title is
        // kept. Losing the connection or the programs blanks the title and closes any open dialog.
        if (headset.isConnected() && headset.hasPrograms()) {
            if (!headset.getProgramState().isUnknown()) {
                String title = headset.getProgramName();
                actionBar.setTitle(title);
            }
        } else {
            actionBar.setTitle("");
            programDialog.dismiss();
        }
    }

    public final void updateWarning(BtbConnection headset, boolean hasWarning) {
        refreshTitle(headset);

        linkButton.setWarningsign(hasWarning);
    }

    public final boolean createOptionsMenu(Menu menu) {
        activity.getSupportMenuInflater().inflate(R.menu.volume_menu, menu);
        return true;
    }

    /**
     * Returns true for the change-program item even when no headset has been set, so the event
     * counts as handled. Any other item returns false so the activity can process it.
     */
    public final boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.change_program: {
                if (headset != null) {
                    // All three conditions are required to open the dialog. Otherwise, if hearing
                    // aids are active the popup says the change is invalid, and if not it says
                    // they are not active.
                    if (headset.canChangeProgram() && headset.isConnected() && headset.isHearingAidsActive()) {
                        programDialog.show();
                    } else {
                        if (headset.isHearingAidsActive()) {
                            infoPopup.setHtml(BrandResources.getLocalizedString(activity.getResources(),
                                    R.string.program_change_invalid));
                        } else {
                            infoPopup.setHtml(BrandResources.getLocalizedString(activity.getResources(),
                                    R.string.program_change_hearingaids_notactive));
                        }
                        infoPopup.show();
                    }
                }
                return true;
            }
            default: {
                break;
            }
        }
        return false;
    }
}
