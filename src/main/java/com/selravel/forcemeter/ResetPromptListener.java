/*
 * Asks for a Yes or No confirmation before erasing saved readings, so a reset takes two clicks. No
 * goes to CancelClickListener and leaves the data alone. Yes goes to ResetConfirmListener, which
 * does the actual reset.
 */
package com.selravel.forcemeter;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ResetPromptListener implements DialogInterface.OnClickListener {

    private Main activity;

    ResetPromptListener(Main main) {
        activity = main;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is built on the activity's context, not on the dialog that was clicked.
        AlertDialog confirmDialog = new AlertDialog.Builder(activity.context).create();
        confirmDialog.setTitle("Reset Data");
        confirmDialog.setMessage("Are you sure you want to erase your saved readings? This action cannot be undone.");
        confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new CancelClickListener(this));
        confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new ResetConfirmListener(this));
        confirmDialog.show();
    }
}
