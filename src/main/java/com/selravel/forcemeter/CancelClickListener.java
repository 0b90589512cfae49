/*
 * Listener for the No button of the reset confirmation; clicking does nothing, so the dialog
 * simply closes.
 */
package com.selravel.forcemeter;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    private ResetPromptListener parent;

    CancelClickListener(ResetPromptListener prompt) {
        parent = prompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
