/*
 * The result dialog; when it stops, it pauses the looping hum and, if an ad is shown, detaches the
 * ad container and rotates its network order.
 */
package com.selravel.forcemeter;

import android.app.AlertDialog;
import android.content.Context;

final class HumDialog extends AlertDialog {

	private Main main;
	
	HumDialog(Main main, Context context) {
		
		super(context);
		
		this.main = main;
		
	}
	
	
	
	@Override
	public void onStop() {

		if (main.humPlayer.isPlaying()) {

			main.humPlayer.pause();

		}

		// Cleared first so a later stop does not remove and rotate again.
		if (main.adShown) {

			// remove the ad view
			
			main.adShown = false;
			
			main.dialogLayout.removeView(main.adContainer);
			
			main.adContainer.rotateNetworkOrder();

		}
		
	}
	
	
}
