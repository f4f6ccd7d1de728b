/*
 * Closes the link view's alert by calling the view's hideDialog, whichever button was pressed,
 * since the button id is ignored.
 */
package com.dratatia.remotecontrol.view;

import android.content.DialogInterface;

/**
 * Closes the link view's alert.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final LinkView linkView;

    CancelClickListener(LinkView linkView) {
        this.linkView = linkView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        linkView.hideDialog();
    }
}
