/*
 * Opens a dialog listing the top scores from ScoreDatabase, with Done and Reset Data buttons. A
 * new dialog, database and list are built on each click.
 */
package com.selravel.forcemeter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

final class ScoresClickListener implements View.OnClickListener {

	private Main main;
	
	ScoresClickListener(Main main) {
			
		this.main = main;
		
	}
	
		@Override
		public void onClick(View v) {

		AlertDialog scoreDialog = new AlertDialog.Builder(main.context).create();

		scoreDialog.setTitle("Midichlorian Counts");

		ScoreDatabase database = new ScoreDatabase();

		String[] scoreLines = database.getTopScores();

		// The database is closed before the list is built, so the adapter works only from the
		// returned scoreLines array.
		database.close();

		// create a score list view

		ScoreListAdapter adapter = new ScoreListAdapter(main, main.context, scoreLines, scoreLines);

		ListView scoreList = new ListView(main.context);

		scoreList.setAdapter(adapter);

		scoreList.setFocusable(false);
		
		scoreDialog.setView(scoreList);

		// done and reset buttons

		scoreDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Done",
				new NoOpClickListener(main));

		scoreDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Reset Data",
				new ResetPromptListener(main));

		scoreDialog.show();

		}

}
