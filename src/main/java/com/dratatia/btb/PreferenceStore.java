/*
 * Reads and writes app state in the default shared preferences: terms acceptance per version,
 * entry-flow completion, demo mode, the last known hearing-aid status and per-program name keys.
 * Every method is static, and each writer commits synchronously, so a later read in the same
 * process sees the value. Program-name keys are built from a connection's key prefix. The clearing
 * code removes keys using a prefix chosen from the demo-mode flag, so the two prefixes must agree.
 * buildProgramList produces the fixed nine-slot preset list that these names belong to.
 */
package com.dratatia.btb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.dratatia.btb.model.BeaconType;
import com.dratatia.btb.model.BtbConnection;
import com.dratatia.btb.model.BtbPreset;
import com.dratatia.btb.model.DeviceModel;
import com.dratatia.btb.model.ModeType;
import com.dratatia.remotecontrol.GNApplicationContext;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.util.LogTagUtil;

import java.util.ArrayList;
import java.util.List;

public class PreferenceStore {
    private static String TAG = LogTagUtil.tagFor(PreferenceStore.class);
    private static String PREFS_NAME = "prefsRCSettings";

	/**
	 * Acceptance counts only for the exact version string stored with it. Passing a newer version
	 * returns false until acceptTerms is called again with that version, and a missing stored
	 * version also returns false.
	 */
	public static boolean isTermsAccepted(Context context, String version) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		boolean accepted = settings.getBoolean("terms_of_use_accepted", false);
		boolean correctVersion = false;
		if (accepted) {
			String version_prev = settings.getString("terms_of_use_accepted_version", null);
			correctVersion = (version_prev != null) && version_prev.equals(version);
		}
		return accepted && correctVersion;
	}

	@SuppressWarnings("deprecation")
	public static void acceptTerms(Context context, String version) {
		SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
		settings.putBoolean("terms_of_use_accepted", true);
		settings.putString("terms_of_use_accepted_version", version);
		settings.commit();
	}

	
	/**
	 * The key is prefix, literal, then number with no separator; for example, an empty prefix and
	 * program 3 give program_name_from_phone_settings3.
	 */
	public static String programNameFromPhoneSettings(BtbConnection connection, int program) {
		return new StringBuilder(connection.getKeyPrefix()).append("program_name_from_phone_settings").append(program).toString();
	}

	/**
	 * Unlike the phone-settings key, an underscore separates the beacon type name from the number,
	 * and clearProgramNamesWithPrefix does not remove these keys.
	 */
	public static String programNameFromBeacon(BtbConnection connection, int program, BeaconType responseType) {
		return new StringBuilder(connection.getKeyPrefix()).append("program_name_from_beacon").append(responseType.name()).append("_")
				.append(program).toString();
	}


	public static void clearProgramNames(GNApplicationContext context) {		
		// Both DISABLED and UNDEFINED select the empty prefix; only an explicit ENABLED clears the
		// demo_ keys.
		clearProgramNamesWithPrefix(context, (isDemoMode(context) == DemoMode.ENABLED) ?  "demo_" : "");
	}

	private static void clearProgramNamesWithPrefix(GNApplicationContext context, String prefix) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Covers programs 1 to 7 only, so phone-settings names for programs 8 and 9 stay in place.
		// Removal matches only keys whose connection prefix equals the prefix given here.
		for (int i = 1; i < 8; i++) {
			editor.remove(prefix + "program_name_from_phone_settings" + i);
		}
		editor.remove(prefix + "max_programs");
		editor.commit();
	}
	
    private static String getAutoPhoneModeDefaultName(Context context) {
        return context.getResources().getString(R.string.autophonemode_default_name);
    }

    private static String getBtbModeDefaultName(Context context) {
        return context.getResources().getString(R.string.btbmode_default_name);
    }

    

    /**
     * Throws NameNotFoundException if the package lookup fails; showPackageError gives the
     * matching user message.
     */
    public static String getAppVersion(Activity context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionName;
	}
    
    public static void showPackageError(Activity context) {
		String text = "Failed to find package " + context.getPackageName();
        Toast.makeText(context, text, Toast.LENGTH_LONG ).show();
    }

	@SuppressWarnings("deprecation")
	public static void setEntryFlowCompleted(Context context) {		
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		edit.putBoolean("entry_flow_completed", true);
		edit.commit();
	}

	@SuppressWarnings("deprecation")
	public static void clearEntryFlow(Context context) {
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Writes false rather than removing the key, which reads the same as never completed
		// because isEntryFlowCompleted defaults to false.
		edit.putBoolean("entry_flow_completed", false);
		edit.commit();
	}
	
    public static boolean isEntryFlowCompleted(Context context) {
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    	return settings.getBoolean("entry_flow_completed", false);
    }
    
	@SuppressWarnings("deprecation")
	public static void saveLastKnownStatus(Context context, LastKnownStatus status) {
		// A status without a model or pairing is dropped silently, leaving the previously saved
		// values. leftRange and rightRange are dereferenced below, so they must be non-null
		// whenever the status is valid.
		boolean valid = status.deviceModel != null && status.pairing != null;
		if (valid) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putString("last_known_hi_type", status.deviceModel.name());
			editor.putString("last_known_pairing", status.pairing.name());
			editor.putString("prefered_language", status.preferredLanguage);

			editor.putInt("last_known_range_left_minvolume", status.leftRange.minVolume);
			editor.putInt("last_known_range_left_maxvolume", status.leftRange.maxVolume);

			editor.putInt("last_known_range_right_minvolume", status.rightRange.minVolume);
			editor.putInt("last_known_range_right_maxvolume", status.rightRange.maxVolume);

			editor.putInt("last_known_right_sasmask", status.rightSasMask);
			editor.putInt("last_known_left_sasmask", status.leftSasMask);
			editor.commit();
		}
	}
	
	public static LastKnownStatus loadLastKnownStatus(Context context) {
		LastKnownStatus status = null;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// The model name acts as the marker that a status was ever saved; without it the method
		// returns null.
		String hitype_name = settings.getString("last_known_hi_type", null);
		if (hitype_name != null) {
			status = new LastKnownStatus();
			// Any stored name other than PALPATINE3 maps to PALPATINE2 rather than failing.
			status.deviceModel = (hitype_name
					.equals(DeviceModel.PALPATINE3.name())) ? DeviceModel.PALPATINE3
					: DeviceModel.PALPATINE2;
			// valueOf throws IllegalArgumentException if the stored pairing text does not match a
			// ModeType constant.
			status.pairing = ModeType.valueOf(settings.getString("last_known_pairing",
					ModeType.NONE.name()));

			// Missing range keys fall back to -8 for the minimum and 4 for the maximum, and
			// missing masks fall back to 0.
			status.leftRange.minVolume = settings.getInt("last_known_range_left_minvolume", -8);
			status.leftRange.maxVolume = settings.getInt("last_known_range_left_maxvolume",  4);

			status.rightRange.minVolume = settings.getInt("last_known_range_right_minvolume", -8);
			status.rightRange.maxVolume = settings.getInt("last_known_range_right_maxvolume",  4);

			status.rightSasMask = settings.getInt("last_known_right_sasmask", 0);
			status.leftSasMask = settings.getInt("last_known_left_sasmask", 0);

		}
		return status;
	}

	/**
	 * Builds nine presets numbered 1 to 9. Slots 1 to 4 are named P1 to P4, slots 5 to 7 use the
	 * streamer link name with suffix A, B or C, and slots 8 and 9 use the two default mode names
	 * from resources. Each preset passes the same string for both name arguments.
	 */
	public static List<BtbPreset> buildProgramList(BtbConnection connection, Context context) {
		List<BtbPreset> result = new ArrayList<BtbPreset>();
		result.add(new BtbPreset(context, connection, 1, "P1", "P1"));
		result.add(new BtbPreset(context, connection, 2, "P2", "P2"));
		result.add(new BtbPreset(context, connection, 3, "P3", "P3"));		
		result.add(new BtbPreset(context, connection, 4, "P4", "P4"));		
		result.add(new BtbPreset(context, connection, 5,
				context.getString(R.string.streamer_link_name_dynamic) + " A",
				context.getString(R.string.streamer_link_name_dynamic) + " A"));
		result.add(new BtbPreset(context, connection, 6,
				context.getString(R.string.streamer_link_name_dynamic) + " B",
				context.getString(R.string.streamer_link_name_dynamic) + " B"));
		result.add(new BtbPreset(context, connection, 7,
				context.getString(R.string.streamer_link_name_dynamic) + " C",
				context.getString(R.string.streamer_link_name_dynamic) + " C"));
		result.add(new BtbPreset(context, connection, 8, getAutoPhoneModeDefaultName(context), getAutoPhoneModeDefaultName(context)) );
		result.add(new BtbPreset(context, connection, 9, getBtbModeDefaultName(context), getBtbModeDefaultName(context)) );	

		return result;
	}
	
	@SuppressWarnings("deprecation")
	public static void setDemoMode(Context context, boolean demomode) {
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		edit.putBoolean("demomode", demomode);
		edit.commit();		
	}
	
	/**
	 * Returns one of three DemoMode int constants, where UNDEFINED means setDemoMode was never
	 * called. The contains check makes the default passed to getBoolean unreachable.
	 */
	public static int isDemoMode(Context context) {
		if (PreferenceManager.getDefaultSharedPreferences(context).contains("demomode")) {
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("demomode", true) ? DemoMode.ENABLED : DemoMode.DISABLED;
		} else {
			return DemoMode.UNDEFINED; 
		}
	}
	
	public static void enableDemoMode(Context c) {
		setDemoMode(c, true);
	}
	
	/**
	 * Clears the demo_ keys regardless of the current demo-mode flag.
	 */
	public static void clearDemoProgramNames(GNApplicationContext context) {
		clearProgramNamesWithPrefix(context, "demo_");
	}
}
