/*
 * Receives the fetched priority string on the thread that created it and splits it on "~;~" into
 * the rotator's network order.
 */
package com.selravel.a;

import android.os.Handler;
import android.os.Message;

final class PriorityHandler extends Handler {

	private AdRotationView rotator;

	PriorityHandler(AdRotationView rotator) {

		this.rotator = rotator;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		rotator.networkOrder = ((String)msg.obj).split("~;~");
		
	}

}
