/*
 * Handles the Done button of the reading dialog; its click handler takes no action of its own.
 */
package com.selravel.forcemeter;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	private Main main;
	
	DismissListener(Main main) {
		
		this.main = main;
		
	}
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
						
			
		}

}
