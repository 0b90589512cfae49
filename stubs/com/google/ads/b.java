// Stand-in for the AdMob SDK (com.google.ads), which can't be had here: the ad listener.
package com.google.ads;

public interface b {

	// an ad was received
	void a();

	// the ad request failed
	void b();

}
