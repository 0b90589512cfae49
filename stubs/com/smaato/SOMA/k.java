// Stand-in for the Smaato SDK (com.smaato.SOMA), which can't be had here: the banner listener.
package com.smaato.SOMA;

public interface k {

	// an ad was received
	void a(c response);

	// the ad request failed
	void a(j status, i reason);

}
