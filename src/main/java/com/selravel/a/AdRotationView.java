package com.selravel.a;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.RelativeLayout;

import com.selravel.forcemeter.ScoreUtils;

/**
 * Shows at most one of three ad views at a time, picked by networkOrder. The server may replace
 * that order and rotateNetworkOrder shifts it.
 */
public final class AdRotationView extends RelativeLayout {

	private Context context;

	private SmaatoAdView smaatoView;

	private AdMobView admobView;

	private MobclixAdView mobclixView;
	
	public boolean showing = false;

	public boolean paused = false;

	boolean refreshPending = false;

	private LayoutParams layoutParams;

	String[] networkOrder = { "Smaato", "MobClix", "AdMob" };

	private String currentNetwork = "";

	final String deviceId;

	/**
	 * Build this on the UI thread, because PriorityHandler binds to this thread's looper. The
	 * fetch thread reads deviceId, so the fetch starts only after deviceId is set.
	 */
	public AdRotationView(Context context) {

		super(context);

		// save the context

		this.context = context;

		// create a device id based on the phone's id

		deviceId = ScoreUtils.sha512Hex(((TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());

		// set up the layout params of the ad views

		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		layoutParams.height = 80;

		// request the network priorities in a background thread, the result
		// replaces the network order

		startPriorityFetch();

		createNetworkViews();

	}

	/**
	 * The new views start with loaded and active false. The old Smaato and Mobclix views'
	 * listeners still call this rotator, which then checks the new views.
	 */
	private void createNetworkViews() {

		// create each network ad view, they are in memory only and are not yet
		// part of the view heirarchy

		smaatoView = new SmaatoAdView(context, this);

		admobView = new AdMobView(context, this);

		mobclixView = new MobclixAdView(context, this);

	}

	private void startPriorityFetch() {

		// create handler to process results of priority task

		PriorityHandler handler = new PriorityHandler(this);

		// start priority task in background thread and register handler for
		// results

		new Thread(new PriorityFetchTask(this, handler)).start();

	}

	public void showFirstReadyNetwork() {

		// check if we're already showing

		if (showing) {

			// if so, remove the current network, mark it as inactive and mark
			// that no view is showing

			showing = false;

			smaatoView.active = false;

			admobView.active = false;

			mobclixView.active = false;

			currentNetwork = "";

			// A view can have only one parent, so the showing ad is detached before any view is
			// added again.
			removeAllViews();

		}

		// loop through the network order

		for (int i = 0; i < networkOrder.length; i++) {

			if (smaatoView.loaded && networkOrder[i].contentEquals("Smaato")) {

				// add the ad view to this control and mark it as active

				addView(smaatoView, layoutParams);

				// mark this ad view as showing and active

				showing = true;

				smaatoView.active = true;

				currentNetwork = "Smaato";

				break;

			} else if (admobView.loaded
					&& networkOrder[i].contentEquals("AdMob")) {

				// add the ad view to this control

				addView(admobView, layoutParams);

				// mark this ad view as showing and active

				showing = true;

				admobView.active = true;

				currentNetwork = "AdMob";

				break;

			} else if (mobclixView.loaded
					&& networkOrder[i].contentEquals("MobClix")) {

				// add the ad view to this control

				addView(mobclixView, layoutParams);

				// mark this ad view as showing and active

				showing = true;

				mobclixView.active = true;

				currentNetwork = "MobClix";

				break;

			}

		}

	}

	/**
	 * The record uses currentNetwork before showFirstReadyNetwork clears it, for example "AdMob;"
	 * plus deviceId.
	 */
	public void reportImpression() {

		// initiate tracking on this impression

		new Thread(new AdTrackerTask(this, currentNetwork + ";" + deviceId))
				.start();

		// call for a new ad from any ready network

		showFirstReadyNetwork();

	}

	/**
	 * Example: {Smaato, MobClix, AdMob} becomes {MobClix, AdMob, Smaato}. An empty networkOrder
	 * makes networkOrder[0] throw.
	 */
	public void rotateNetworkOrder() {

		// check if we're already showing

		if (showing) {

			// if so, remove the current network, mark it as inactive and mark
			// that no view is showing

			showing = false;

			smaatoView.active = false;

			admobView.active = false;

			mobclixView.active = false;

			currentNetwork = "";

			removeAllViews();

		}

		// remember the first network

		String swapNetwork = networkOrder[0];

		// loop through the array shifting each element left one slot

		for (int i = 1; i < networkOrder.length; i++) {

			networkOrder[i - 1] = networkOrder[i];

		}

		// store the first network as the last element

		networkOrder[networkOrder.length - 1] = swapNetwork;

		// destroy the old AdMob banner, then recreate the network ad views

		destroy();

		createNetworkViews();

	}

	public void destroy() {

		admobView.destroy();

	}

	public void resume() {

		// store that the app is not minimized

		paused = false;

		// retry the priority fetch if one is pending

		if (refreshPending) {

			startPriorityFetch();

		}

	}

}
