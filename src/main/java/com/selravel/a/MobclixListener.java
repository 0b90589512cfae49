package com.selravel.a;

import com.mobclix.android.sdk.ak;

final class MobclixListener implements ak {

	private MobclixAdView mobclixView;

	MobclixListener(MobclixAdView mobclixView) {

		// save a reference to the Mobclix ad view

		this.mobclixView = mobclixView;

	}

	// called when banner is fetched
	@Override
	public void a() {

		mobclixView.loaded = true;

		mobclixView.rotator.showFirstReadyNetwork();

	}

	// called when banner fetch fails
	@Override
	public void b() {

		// A failure while hidden leaves loaded unchanged, so a view that loaded earlier stays
		// eligible.
		if (mobclixView.active) {

			mobclixView.loaded = false;

			mobclixView.rotator.showFirstReadyNetwork();

		}
	}

	@Override
	public void c() {

		// Each call posts one tracking record and re-picks the showing network.
		mobclixView.rotator.reportImpression();

	}

	@Override
	public String d() {

		return "Jedi, Star Wars, Example Studio, Space, Android";
	}

	@Override
	public String e() {
		return "";
	}

}
