package com.selravel.a;

import com.google.ads.b;

final class AdMobListener implements b {

	private AdMobView admobView;

	AdMobListener(AdMobView admobView) {
		
		// save a reference to the AdMob ad view
		
		this.admobView = admobView;
		
	}
	
	// called when banner is fetched
	@Override
	public void a() {

		admobView.loaded = true;
		
		// A load re-picks from the top of networkOrder, so it can replace a lower-priority ad that
		// is already showing.
		admobView.rotator.showFirstReadyNetwork();

	}

	// called when banner fetch fails
	@Override
	public void b() {

		if(admobView.active) {
		
		admobView.loaded = false;
		
		admobView.rotator.showFirstReadyNetwork();
		
		}
	}

}
