/*
 * Builds the settings preference screen and keeps its standard and streaming program lists in step
 * with the hearing-aid connection. A BtbConnector created in onCreate reports connection changes
 * back through the ConnectionCallbacks methods. Most of these rebuild the program categories
 * through refreshPrograms, and some also ask the connector to refresh. The lifecycle methods
 * forward pause, resume, stop and destroy to the connector. Listener objects for demo mode, the
 * info pages, the tutorial, clearing settings and program renaming are each handed this activity.
 */
package com.dratatia.remotecontrol.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.text.InputFilter;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.dratatia.btb.PreferenceStore;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.BtbPreset;
import com.dratatia.remotecontrol.AppServices;
import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.common.ActionBarStyler;
import com.dratatia.remotecontrol.common.BtbConnector;
import com.dratatia.remotecontrol.common.ConnectionCallbacks;
import com.dratatia.remotecontrol.common.GNEditTextPreference;
import com.dratatia.remotecontrol.common.GNPreference;
import com.dratatia.remotecontrol.util.LogTagUtil;
import com.dratatia.remotecontrol.util.WelcomeDialogs;

@SuppressWarnings("deprecation")
public class SettingsActivity extends SherlockPreferenceActivity implements ConnectionCallbacks {
	private static String logTag = LogTagUtil.tagFor(SettingsActivity.class);
	/**
	 * Created in onCreate; the lifecycle methods and several callbacks use it, so they must not
	 * run before onCreate.
	 */
	BtbConnector connector;
	AlertDialog clearSettingsDialog;

	private AppServices services = null;
	WelcomeDialogs welcomeDialogs = null;

	/**
	 * Starts true, so programs are listed on the first resume. setLoaded(false) makes
	 * refreshPrograms do nothing until loading is turned back on.
	 */
	private boolean loaded = true;

	/**
	 * Package-level static helper that restarts the connection of the given activity.
	 */
	static void reconnect(SettingsActivity activity) {
		activity.connector.onReconnect();
	}

	/**
	 * Treats the end of a reset as a lost connection and turns off the indeterminate progress
	 * indicator in the action bar.
	 */
	static void onResetFinished(SettingsActivity activity) {
		activity.connector.onConnectionLost();
		activity.getSherlock().setProgressBarIndeterminateVisibility(false);
	}

	@Override
	public final void onDemoModeOff() {
		// Unticks the demo-mode checkbox to match the new state, then reconnects and rebuilds the
		// program lists.
		CheckBoxPreference pref = (CheckBoxPreference) getPreferenceScreen().findPreference("demomode");
		pref.setChecked(false);
		this.connector.onReconnect();
		refreshPrograms();
	}

	@Override
	public final void onDeviceChanged() {
		refreshPrograms();
	}

	@Override
	public final void onFactoryReset() {
		// After a factory reset the app is switched to demo mode and the connection is treated as
		// lost.
		PreferenceStore.enableDemoMode(this);
		this.connector.onConnectionLost();
	}

	@Override
	public final void onProgramRenamed() {
		refreshPrograms();
		this.connector.refresh();
	}

	@Override
	public final void onProgramsChanged() {
		refreshPrograms();
	}

	@Override
	public final void onSettingsChanged() {
		refreshPrograms();
        this.connector.refresh();
	}

	@Override
	public final void onSettingsCleared() {
		refreshPrograms();
        this.connector.refresh();
	}

	@Override
	public final void onConnected() {
	    this.connector.hideConnecting();
    }

	@Override
	public final void onConnectionLost() {
		this.connector.onNoSas();
    }
	@Override
	public final void onStreamingChanged() {
		refreshPrograms();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);
		ActionBarStyler.applyStyle(this);
		// A transparent cache color hint stops the list background from showing a solid color
		// while scrolling.
		getListView().setCacheColorHint(Color.TRANSPARENT);
		this.connector = new BtbConnector((GNApplicationContext)getApplicationContext(), this, this);

		this.welcomeDialogs = new WelcomeDialogs(this, this);
		this.services = ((GNApplicationContext) getApplicationContext()).getConnectionManager();
		addPreferencesFromResource(R.xml.preferences);

		// Each key looked up here must exist in R.xml.preferences. Otherwise findPreference
		// returns null and the listener setup that follows fails.
		Preference demoMode = getPreferenceScreen().findPreference("demomode");

		demoMode.setOnPreferenceChangeListener(new DemoModeChangeListener(this));
		
		Preference about = getPreferenceScreen().findPreference("about");
		Preference pairing = getPreferenceScreen().findPreference("pairing_guide");
		Preference tutorial = getPreferenceScreen().findPreference("tutorial");
		
		about.setOnPreferenceClickListener(new AboutClickListener(this));
		pairing.setOnPreferenceClickListener(new PairingGuideClickListener(this));
		tutorial.setOnPreferenceClickListener(new TutorialClickListener(this));
		// The confirmation dialog is built once and reused. Only the OK button has a listener;
		// Cancel has none and just closes the dialog.
		this.clearSettingsDialog = new AlertDialog.Builder(this).setTitle(R.string.clear_settings_confirm_title).setMessage(R.string.clear_settings_confirm_message).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(R.string.ok, new SettingsClearListener(this)).setNegativeButton(R.string.cancel, null).create();

		GNPreference clearSettings = (GNPreference)getPreferenceScreen().findPreference("clear settings");
		clearSettings.setOnPreferenceClickListener(new ClearSettingsClickListener(this));
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Discovery is cancelled when the screen is destroyed; the connector itself is stopped
		// earlier, in onStop.
		this.connector.cancelDiscovery();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.connector.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.connector.onResume();
		// Programs are rebuilt on every resume, since the connection may have changed while the
		// screen was paused.
		refreshPrograms();
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.p.a((Context) this).a(this);
	}

	  
	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.p.a((Context) this).a();
		this.connector.stop();
	}

	/**
	 * Adds a disabled, non-persistent message row that fills a category with no programs to show.
	 */
	private void addInfoPreference(PreferenceCategory category, int labelId, int summaryId){
		GNPreference linkPref = new GNPreference(this);
		linkPref.setPersistent(false);
		linkPref.setEnabled(false);
		linkPref.setTitle(labelId);
		linkPref.setSummary(summaryId);
		category.addPreference(linkPref);
	}

    final void refreshPrograms() 
    {
    	// Skipped while refreshing is turned off through setLoaded
        if (this.loaded)
        {
	        // Both categories are emptied and refilled on each call, so repeated calls never
	        // duplicate rows.
	        PreferenceCategory standardPresetCat = (PreferenceCategory)getPreferenceScreen().findPreference("standard_programs_header_key");
	        PreferenceCategory streamingPresetCat = (PreferenceCategory)getPreferenceScreen().findPreference("streamer_programs_header_key");
	    
	        boolean foundStandard = false;
	    	boolean foundStreaming = false;
	        
	    	// Reset
	    	standardPresetCat.removeAll();
	    	streamingPresetCat.removeAll();
	    		    	
	    	BtbConnection btb = this.services.getConnection();
	       
	    	 // With no connection object, both categories stay empty. With a connection that is
	    	 // not connected, no presets are read and both categories get the not-connected
	    	 // message.
	    	 if (btb != null) {
	    		 if(btb.isConnected()) {
	 	    		for (BtbPreset preset : btb.getPresets()) {
	    				if (preset.isVisible()) {
	    					// The program name from the phone settings becomes the preference key
	    					// of the editable row.
	    					String progName = PreferenceStore.programNameFromPhoneSettings(btb, preset.getId());
	    					String friendlyName = preset.getFriendlyName(btb);
	    				
	    					String originalName = preset.getOriginalName(btb);
							GNEditTextPreference preference = new GNEditTextPreference(this);
	
	    					// Input is capped at 10 characters and then passed through the
	    					// program-name character filter and the spacing filter, in that order.
	    					InputFilter[] filterArray = new InputFilter[3];

	    					filterArray[0] = new InputFilter.LengthFilter(10);
	    					filterArray[1] = new ProgramNameCharacterFilter();
	    					filterArray[2] = new ProgramNameSpacingFilter();

	    					preference.getEditText().setFilters(filterArray);
	    					preference.setTitle(friendlyName);
	    					preference.setDialogTitle(R.string.edit_program);
	    					preference.setNegativeButtonText(R.string.cancel);
	    					preference.setPositiveButtonText(R.string.ok);
	    					preference.setDialogMessage(getResources().getString(R.string.original_names_label) + " " + originalName);
	    					preference.setKey(progName);	
	    						
	    					preference.setSummary(getResources().getString(R.string.original_names_label) + " " + originalName);

							preference.setOnPreferenceChangeListener(new ProgramNameChangeListener(this));

	    					// Example: one visible standard preset and one visible streaming
	    					// preset give one row in each category and no message rows.
	    					if (!preset.isStreaming()) {
	    						standardPresetCat.addPreference(preference);
	    						foundStandard = true;
	    					} else {
	    						streamingPresetCat.addPreference(preference);
	    						foundStreaming = true;
	    					}
	    				}
	    			}
	    		 }
	    		
	    		 // Check if there are non streaming programs
	    		 if(!foundStandard) {
	    			 addInfoPreference(standardPresetCat, R.string.not_connected_to_hi_title, R.string.not_connected_to_hi_preference_summary);
	    		 }
	    		 
	    		 // Check if there are programs which control the streamer
	    		if(!foundStreaming){
	    			// If standard programs exist but no streaming ones, the streaming category
	    			// gets the no-streaming message. If neither kind exists, it gets the
	    			// not-connected message.
	    			if(foundStandard) {
	    				addInfoPreference(streamingPresetCat, R.string.no_streaming_programs_title, R.string.no_streaming_programs_summary);
	    			} else {
	    				
	    				addInfoPreference(streamingPresetCat, R.string.not_connected_to_hi_title, R.string.not_connected_to_hi_preference_summary);
	    			}
	    		}
	    	 }
	    	// Redraw the list after its items changed
			getListView().invalidate();
        }
    }

	/**
	 * Turns program-list rebuilding on or off; while it is off, callbacks and onResume leave the
	 * lists unchanged.
	 */
	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
