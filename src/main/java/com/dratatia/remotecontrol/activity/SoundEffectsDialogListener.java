/*
 * Positive-button handler for the dialog in VolumeActivity that recommends turning off system
 * sounds. It switches off dial-pad tones and touch sound effects in system settings through the
 * given ContentResolver, then confirms with a long toast.
 */
package com.dratatia.remotecontrol.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.Settings;
import android.widget.Toast;

import com.dratatia.remotecontrol.R;

final class SoundEffectsDialogListener implements DialogInterface.OnClickListener {
    final ContentResolver resolver;
    final VolumeActivity activity;

    SoundEffectsDialogListener(VolumeActivity activity, ContentResolver cr) {
        this.activity = activity;
        this.resolver = cr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Settings.System.putInt(resolver, Settings.System.DTMF_TONE_WHEN_DIALING, 0);
        Settings.System.putInt(resolver, Settings.System.SOUND_EFFECTS_ENABLED, 0);
        // The toast reuses the dialog's title string instead of a separate confirmation message.
        String message = activity.getString(R.string.ef_recommend_disable_sounds_title);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
