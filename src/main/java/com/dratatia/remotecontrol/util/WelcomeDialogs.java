/*
 * Runs the first-launch entry flow as a chain of six non-cancelable alert dialogs, with state
 * holding the current step so showCurrentDialog can reopen it. The connect path goes welcome,
 * notice, terms, then sounds or straight to ready; choosing demo or declining the terms leads to
 * the demo dialog. Confirming demo or ready marks the entry flow completed in PreferenceStore and
 * reports to the ConnectionCallbacks, and needsWelcome later reads that flag. The static handlers
 * take the instance explicitly and both move state and swap the visible dialog.
 */
package com.dratatia.remotecontrol.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

import com.dratatia.btb.PreferenceStore;
import com.dratatia.remotecontrol.R;
import com.dratatia.remotecontrol.common.ConnectionCallbacks;

/**
 * 
 * Manages sequence of welcome and legal dialogs.
 *
 */

public class WelcomeDialogs {
  
  private static String tag = LogTagUtil.tagFor(WelcomeDialogs.class);
  
  AlertDialog welcomeDialog;
  AlertDialog demoDialog;
  AlertDialog noticeDialog;
  AlertDialog termsDialog;
  AlertDialog soundsDialog;
  AlertDialog readyDialog;
  
  Activity activity;  
  ConnectionCallbacks callback;
  
  /** The current WelcomeStep. */
  int state = WelcomeStep.WELCOME;
  
    
  public WelcomeDialogs(Activity _activity, ConnectionCallbacks _callback) {
    this.activity = _activity;
    this.callback = _callback;
  }
  
  /**
   * Keeps a repeated showCurrentDialog call from showing a dialog already on screen a second time.
   */
  private static void showIfNotShowing(AlertDialog dialog) {
    if(!dialog.isShowing())  dialog.show();
  }
  
  /**
   * Null-checked because dismissAll may run before createDialogs has built anything.
   */
  private void dismissIfShowing(final AlertDialog dialog) {
    if((dialog != null) && dialog.isShowing()) dialog.dismiss();
  }
  
  private void createDialogs() {
    // Each dialog is built once and kept, so later calls reuse the same instances.
    if(welcomeDialog == null) {
      welcomeDialog = new AlertDialog.Builder(activity)
          .setTitle(BrandResources.getLocalizedString(activity.getResources(), R.string.ef_welcome_title))
          .setCancelable(false)
          .setPositiveButton(R.string.ef_welcome_option_connect,new WelcomeConnectListener(this))
          .setNegativeButton(R.string.ef_welcome_option_demo, new WelcomeDemoListener(this))
          .create();
    }
   
    if(demoDialog == null) {
      demoDialog = new AlertDialog.Builder(activity)
          .setTitle(R.string.ef_welcome_option_demo)
          .setCancelable(false)
          .setMessage(R.string.ef_message_will_run_demo)
          .setPositiveButton(R.string.ok,new DemoConfirmListener(this))
          .create();
    }
    
    if(noticeDialog == null) {
      noticeDialog = new AlertDialog.Builder(activity)
          .setTitle(R.string.ef_important_notice_title)
          .setMessage(BrandResources.getLocalizedString(activity.getResources(), R.string.ef_important_notice_message))
          .setCancelable(false)
          .setPositiveButton(R.string.ok, new NoticeConfirmListener(this))
          .create(); 
    }
    
    if(termsDialog == null) {
      termsDialog = new AlertDialog.Builder(activity)
          .setTitle(R.string.terms_of_use_title)
          .setMessage(R.string.terms_of_use)
          .setCancelable(false)
          .setPositiveButton(R.string.terms_of_use_accept, new TermsAcceptListener(this))
          .setNegativeButton(R.string.terms_of_use_do_not_accept, new TermsDeclineListener(this))
          .create();
    }
   
    if(soundsDialog == null) {
      soundsDialog = new AlertDialog.Builder(activity)
          .setTitle(R.string.ef_recommend_disable_sounds_title)
          .setCancelable(false)
          .setMessage(R.string.ef_recommend_disable_sounds_message)
          .setPositiveButton(R.string.ok, new SoundsConfirmListener(this))
          .create();
    }
    
    if(readyDialog == null) {
      readyDialog = new AlertDialog.Builder(activity)
          .setTitle(R.string.ef_you_are_ready_title)
          .setCancelable(false)
          .setMessage(BrandResources.getLocalizedString(activity.getResources(), R.string.ef_you_are_ready_message))
          .setPositiveButton(R.string.ok, new ReadyConfirmListener(this))
          .create();
    }
    
  }

  static void onWelcomeDemo(WelcomeDialogs dialogs) {
    dialogs.welcomeDialog.dismiss();
    dialogs.state = WelcomeStep.DEMO;
    dialogs.demoDialog.show();
  }

  static void onWelcomeConnect(WelcomeDialogs dialogs) {
    dialogs.welcomeDialog.dismiss();
    dialogs.state = WelcomeStep.NOTICE;
    dialogs.noticeDialog.show();
  }

  static void onDemoConfirmed(WelcomeDialogs dialogs) {
    dialogs.callback.startDemoMode();
    // State returns to WELCOME and the flow is marked completed, so needsWelcome turns false.
    dialogs.state = WelcomeStep.WELCOME;
    PreferenceStore.setEntryFlowCompleted(dialogs.activity);
  }

  static void onNoticeConfirmed(WelcomeDialogs dialogs) {
    dialogs.noticeDialog.dismiss();
    dialogs.state = WelcomeStep.TERMS;
    dialogs.termsDialog.show();
  }

  static void onTermsDeclined(WelcomeDialogs dialogs) {
    // Declining the terms routes to the same demo dialog as the welcome screen's demo option.
    dialogs.state = WelcomeStep.DEMO;
    dialogs.demoDialog.show();
  }

  /**
   * Recommends disabling sounds if dial pad tones or touch sounds are enabled,
   * otherwise goes straight to the final dialog.
   */
  static void onTermsAccepted(WelcomeDialogs dialogs) {
    dialogs.termsDialog.dismiss();
    dialogs.state = WelcomeStep.SOUNDS;
    ContentResolver contentResolver = dialogs.activity.getContentResolver();
    // Both settings default to 1 when unset, so a device without them is treated as having the
    // sounds on and gets the sounds dialog.
    boolean dtmfTone = Settings.System.getInt(contentResolver, Settings.System.DTMF_TONE_WHEN_DIALING, 1) != 0;
    boolean soundEffects = Settings.System.getInt(contentResolver, Settings.System.SOUND_EFFECTS_ENABLED, 1) != 0;
    if (dtmfTone || soundEffects) {
      dialogs.soundsDialog.show();
    } else {
      dialogs.state = WelcomeStep.READY;
      dialogs.readyDialog.show();
    }
  }

  /**
   * Writes both system settings to 0, the value onTermsAccepted reads as off, then toasts the
   * sounds dialog title.
   */
  static void disableSounds(WelcomeDialogs dialogs) {
    ContentResolver contentResolver = dialogs.activity.getContentResolver();
    Settings.System.putInt(contentResolver, Settings.System.DTMF_TONE_WHEN_DIALING, 0);
    Settings.System.putInt(contentResolver, Settings.System.SOUND_EFFECTS_ENABLED, 0);
    Toast.makeText(dialogs.activity, dialogs.activity.getString(R.string.ef_recommend_disable_sounds_title),
        Toast.LENGTH_LONG).show();
  }

  static void onSoundsConfirmed(WelcomeDialogs dialogs) {
    dialogs.soundsDialog.dismiss();
    dialogs.state = WelcomeStep.READY;
    dialogs.readyDialog.show();
  }

  static void onReadyConfirmed(WelcomeDialogs dialogs) {
    try {
      // Terms are recorded against the current app version; if the package lookup for that version
      // fails, the catch clears the entry flow instead of completing it and the callback is not
      // called.
      PreferenceStore.acceptTerms(dialogs.activity, PreferenceStore.getAppVersion(dialogs.activity));
      PreferenceStore.setDemoMode(dialogs.activity, false);
      PreferenceStore.setEntryFlowCompleted(dialogs.activity);
      dialogs.callback.onBeaconsEmpty();
    } catch (PackageManager.NameNotFoundException e) {
      PreferenceStore.clearEntryFlow(dialogs.activity);
    }
  }
  
  /**
   *  Returns true if the entry flow has not been completed yet.
   *  If user assent is needed then show the current stage of the welcome process.
   */
  public final boolean needsWelcome() {
    // Only reads the stored flag; showing the step is left to showCurrentDialog.
    return !PreferenceStore.isEntryFlowCompleted(activity);
  }
  
   
  /**
   * Shows the dialog of the current welcome step.
   */
  public final void showCurrentDialog() {
    // Builds the dialogs on first use; a state with no matching case shows nothing.
    createDialogs();
    switch(state) {
    case WelcomeStep.WELCOME:
      showIfNotShowing(welcomeDialog);
      break;
    case WelcomeStep.DEMO:
      showIfNotShowing(demoDialog);
      break;
    case WelcomeStep.NOTICE:
      showIfNotShowing(noticeDialog);
      break;
    case WelcomeStep.TERMS:
      showIfNotShowing(termsDialog);
      break;
    case WelcomeStep.SOUNDS:
      showIfNotShowing(soundsDialog);
      break;
    case WelcomeStep.READY:
      showIfNotShowing(readyDialog);
      break;
    }
  }
  
  /**
   * Will invoke the important notice dialog.
   */
  public final void showNotice() {
    // Shows the notice dialog directly without changing state.
    createDialogs();
    noticeDialog.show();
  }
  
 
  /**
   * Closes whichever dialogs are up, including ones never built, and leaves state alone so
   * showCurrentDialog can reopen the same step.
   */
  public final void dismissAll() {
    dismissIfShowing(welcomeDialog);
    dismissIfShowing(demoDialog);
    dismissIfShowing(noticeDialog);
    dismissIfShowing(termsDialog);
    dismissIfShowing(soundsDialog);
    dismissIfShowing(readyDialog);
  }

}
