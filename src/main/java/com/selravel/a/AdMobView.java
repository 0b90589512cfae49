package com.selravel.a;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.google.ads.b;
import com.google.ads.e;
import com.google.ads.f;

/**
 * Wraps one AdMob AdView; AdMobListener and AdRotationView share its loaded and active flags.
 */
public final class AdMobView extends RelativeLayout {

	// ad network objects

	private AdView adView;

	private Context context;

	AdRotationView rotator;

	public boolean loaded = false;
	
	public boolean active = false;

	// will handle results of banner load requests

	private b listener = new AdMobListener(this);

	/**
	 * Create a banner ad view with the passed in context and ad rotation view
	 * container
	 * 
	 * @param context the context the ad will be created in
	 * @param rotator the container of the ad rotation view
	 */

	public AdMobView(Context context, AdRotationView rotator) {

		super(context);

		// save the context and the rotator

		this.context = context;

		this.rotator = rotator;

		// The context must be an Activity for the cast below; Main passes itself as the context.
		e request = new e();

		// set up the banner

		adView = new AdView((Activity) this.context, f.a,
				"YOUR_ADMOB_PUBLISHER_ID");

		adView.a(listener); // listen for success and failure events

		// request an ad

		adView.a(request);

		// add the banner to the layout

		addView(adView);

	}

	public void destroy() {

		adView.a();

	}

}
