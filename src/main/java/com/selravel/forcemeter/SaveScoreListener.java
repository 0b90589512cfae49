/*
 * Dialog button that saves the typed name with the score fixed at construction. It then shows the
 * score list again, so the new entry appears in its ranked place.
 */
package com.selravel.forcemeter;

import android.content.DialogInterface;
import android.widget.EditText;

final class SaveScoreListener implements DialogInterface.OnClickListener {

    private Main activity;

    private final EditText input;
    private final int score;

    SaveScoreListener(Main main, EditText input, int score) {
        activity = main;

        this.input = input;
        this.score = score;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScoreDatabase db = new ScoreDatabase();
        // The name is read when the button is clicked, so any edits made while the dialog was open
        // are included.
        db.addScore(input.getText().toString(), score);
        db.close();

        new ScoresClickListener(activity).onClick(null);
    }
}
