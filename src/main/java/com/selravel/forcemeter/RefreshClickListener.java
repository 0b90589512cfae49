package com.selravel.forcemeter;

import android.content.DialogInterface;

/**
 * Dialog button that calls Main.refreshScores for this activity.
 */
final class RefreshClickListener implements DialogInterface.OnClickListener {

    private Main activity;

    RefreshClickListener(Main super_) {
        activity = super_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Main.refreshScores(activity);
    }
}
