/*
 * Yes button of the reset confirmation: drops and recreates both score tables, reseeds the ten
 * default entries, then closes the database.
 */
package com.selravel.forcemeter;

import android.content.DialogInterface;

final class ResetConfirmListener implements DialogInterface.OnClickListener {

    private ResetPromptListener parent;

    ResetConfirmListener(ResetPromptListener prompt) {
        parent = prompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScoreDatabase db = new ScoreDatabase();
        db.resetTables();
        // Reseeding right after the reset also writes a fresh System row holding 10, which matches
        // the ten rows just inserted.
        db.seedDefaults();
        db.close();
    }
}
