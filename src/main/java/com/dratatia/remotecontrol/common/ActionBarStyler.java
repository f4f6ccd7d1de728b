/*
 * Gives Sherlock activities and preference activities one action bar look. Both public overloads
 * fetch the support action bar and pass it, with the activity for resource lookup, to the private
 * helper, which hides the home icon, sets the shared background drawable and enables custom views.
 */
package com.dratatia.remotecontrol.common;

import android.app.Activity;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.dratatia.remotecontrol.R;

public final class ActionBarStyler {
  
 
  
  /**
   * <p>Set common properties and styling.</p>
   *
   * @param activitysActionBar
   */
  private static void applyStyle(final Activity activity, final ActionBar activitysActionBar) {
  	activitysActionBar.setDisplayShowHomeEnabled(false);
  	activitysActionBar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.actionbar_background));
    activitysActionBar.setDisplayShowCustomEnabled(true);
  }

  public static void applyStyle(final SherlockActivity activity) {
    applyStyle(activity, activity.getSupportActionBar());
  }

  public static void applyStyle(final SherlockPreferenceActivity activity) {
    applyStyle(activity, activity.getSupportActionBar());
  }
  
  

  
}
