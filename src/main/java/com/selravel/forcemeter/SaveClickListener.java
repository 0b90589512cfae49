/*
 * Handles Save Reading: it builds a second dialog with a green prompt above a one-line name field,
 * then wires Cancel and Save to further listeners. Save receives the name field and the reading
 * score as it stands when this dialog is built.
 */
package com.selravel.forcemeter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SaveClickListener implements DialogInterface.OnClickListener {

	private Main main;
	
	SaveClickListener(Main main) {
		
		this.main = main;
		
	}
	
		@Override
		public void onClick(DialogInterface dialog, int which) {

		// A fresh dialog is built on each click, so no prompt text or typed name carries over
		// between saves.
		AlertDialog saveDialog = new AlertDialog.Builder(main.context).create();

		saveDialog.setTitle("Save Reading");

		// get the user name

		RelativeLayout saveLayout = new RelativeLayout(main.context);

		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

		centerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);

		RelativeLayout.LayoutParams belowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		belowParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

		// Anchors to id 10001, which promptText receives below; because this is a separate layout,
		// it does not clash with dialogText's id in Main.
		belowParams.addRule(RelativeLayout.BELOW, 10001);

		TextView promptText = new TextView(main.context);

		promptText.setText("Enter Your Name");
		
		promptText.setTextColor(0xFF0FFF0F); // bright green
		
		// The id must be set before the layout resolves its rules, so that nameEditor lands below
		// the prompt.
		promptText.setId(10001);

		EditText nameEditor = new EditText(main.context);

		nameEditor.setWidth(400);

		nameEditor.setLines(1);

		nameEditor.setOnKeyListener(new EnterKeyListener(main));

		saveLayout.addView(promptText, centerParams);

		saveLayout.addView(nameEditor, belowParams);

		saveDialog.setView(saveLayout);

		saveDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
				new RefreshClickListener(main));

		// main.readingScore is an int, so its value is copied now; a later reading does not change
		// what this Save stores.
		saveDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Save",
				new SaveScoreListener(main, nameEditor, main.readingScore));

		saveDialog.show();

	}

}
