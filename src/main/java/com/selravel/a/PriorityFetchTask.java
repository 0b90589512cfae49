package com.selravel.a;

import android.os.Handler;
import android.os.Message;

import com.selravel.forcemeter.HttpPoster;

final class PriorityFetchTask implements Runnable {

	private AdRotationView rotator;

	private final Handler replyHandler;

	PriorityFetchTask(AdRotationView rotator, Handler handler) {

		this.rotator = rotator;

		this.replyHandler = handler;

	}

	@Override
	public void run() {

		// request the network priority order for this device

		String postResult = HttpPoster.postValues(
				rotator.deviceId,
				"http://app-studio.example/priority.php");

		// On failure no message is sent, so the default network order stays in place, and the
		// next resume fetches again.
		rotator.refreshPending = postResult.contentEquals("Disconnected");

		if (!postResult.contentEquals("Disconnected")) {

			// send the results to any registered handler

			Message msg = Message.obtain();

			msg.obj = postResult;

			// The message is handled on the thread that created the handler, which is the UI
			// thread.
			replyHandler.sendMessage(msg);

		}

	}

}
