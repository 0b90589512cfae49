package com.selravel.a;

import com.selravel.forcemeter.HttpPoster;

final class AdTrackerTask implements Runnable {

	private final String trackingData;

	private AdRotationView rotator;

	AdTrackerTask(AdRotationView rotator, String data) {

		this.rotator = rotator;

		this.trackingData = data;

	}

	@Override
	public void run() {

		// post tracking data to the server, keep retrying on failed
		// connections

		String postResult = HttpPoster.postValues(trackingData, HttpPoster.baseUrl + "adTracker.php");

		// Repeats until the server answers. Each attempt is bounded by the 3 s connect and 5 s
		// read timeouts in HttpPoster.
		while (postResult.contentEquals("Disconnected")) {

			// re-attempt the post

			postResult = HttpPoster.postValues(trackingData, HttpPoster.baseUrl + "adTracker.php");

		}

	}

}
