package com.dratatia.remotecontrol.activity;

import android.content.DialogInterface;

/**
 * Cancel handler for the sound prompt, the counterpart of SoundEffectsDialogListener.
 */
final class CancelSoundListener implements DialogInterface.OnClickListener {
    final VolumeActivity activity;

    CancelSoundListener(VolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The sound settings stay as they are; the dialog closes itself.
    }
}
