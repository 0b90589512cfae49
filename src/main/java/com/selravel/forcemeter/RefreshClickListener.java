package com.selravel.forcemeter;

import android.content.DialogInterface;

/**
 * Dialog button that shows the score list, as View Scores does.
 */
final class RefreshClickListener implements DialogInterface.OnClickListener {

    private Main activity;

    RefreshClickListener(Main main) {
        activity = main;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ScoresClickListener(activity).onClick(null);
    }
}
