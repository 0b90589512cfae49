// Stand-in for the Mobclix SDK (com.mobclix.android.sdk), which can't be had here: the banner
// listener.
package com.mobclix.android.sdk;

public interface ak {

	// an ad was loaded
	void a();

	// the ad failed to load
	void b();

	// the banner was clicked
	void c();

	String d();

	String e();

}
