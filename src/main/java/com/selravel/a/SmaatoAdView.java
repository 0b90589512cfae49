package com.selravel.a;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.smaato.SOMA.SOMABanner;
import com.smaato.SOMA.k;

/**
 * Wraps one Smaato banner for AdRotationView; the rotator and SmaatoListener both read and write
 * loaded and active.
 */
public final class SmaatoAdView extends RelativeLayout {

	// ad network objects

	private SOMABanner banner;

	private Context context;

	AdRotationView rotator;

	public boolean loaded = false;

	public boolean active = false;

	// will handle results of banner load requests

	private k listener = new SmaatoListener(this);

	/**
	 * Create a banner ad view with the passed in context and ad rotation view
	 * container
	 * 
	 * @param context the context the ad will be created in
	 * @param rotator the container of the ad rotation view
	 */

	public SmaatoAdView(Context context, AdRotationView rotator) {

		// The listener field initializer runs after super and before the rest of this body, so
		// listener exists by the time it is registered.
		super(context);

		// save the context and the rotator

		this.context = context;

		this.rotator = rotator;

		// set up the banner

		banner = new SOMABanner(this.context);

		banner.h();

		banner.g();

		banner.a(Color.BLACK); // black background

		banner.e();

		banner.i();

		banner.d();

		banner.f();

		banner.c();

		banner.a(listener); // listen for success and failure events

		// add the banner to the layout

		addView(banner);

	}

}
