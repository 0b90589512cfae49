package com.selravel.a;

import android.content.Context;
import android.widget.RelativeLayout;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.mobclix.android.sdk.ak;

/**
 * Wraps one Mobclix banner; MobclixListener and AdRotationView share its loaded and active flags.
 */
public final class MobclixAdView extends RelativeLayout {

	// ad network objects

	private MobclixMMABannerXLAdView banner;

	private Context context;

	AdRotationView rotator;

	public boolean loaded = false;

	public boolean active = false;

	// will handle results of banner load requests

	private ak listener = new MobclixListener(this);

	/**
	 * Create a banner ad view with the passed in context and ad rotation view
	 * container
	 * 
	 * @param context the context the ad will be created in
	 * @param rotator the container of the ad rotation view
	 */

	public MobclixAdView(Context context, AdRotationView rotator) {

		// The listener field initializer runs after super and before the rest of this body, so
		// listener exists when it is registered below.
		super(context);

		// save the context and the rotator

		this.context = context;

		this.rotator = rotator;

		// set up the banner

		banner = new MobclixMMABannerXLAdView(this.context);

		banner.a(listener); // listen for success and failure events

		banner.a(60L);

		// add the banner to the layout

		addView(banner);

	}

}
