/*
 * Dialog button listener whose click does nothing, so dismissing the dialog is its only effect.
 */
package com.selravel.forcemeter;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    private Main activity;

    NoOpClickListener(Main main) {
        activity = main;
    }

    // Do nothing.
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
