package com.selravel.a;

import com.smaato.SOMA.c;
import com.smaato.SOMA.i;
import com.smaato.SOMA.j;
import com.smaato.SOMA.k;

final class SmaatoListener implements k {

	private SmaatoAdView smaatoView;

	SmaatoListener(SmaatoAdView smaatoView) {

		// save a reference to the Smaato ad view

		this.smaatoView = smaatoView;

	}

	// called when banner is fetched

	@Override
	public void a(c response) {

		smaatoView.loaded = true;

		smaatoView.rotator.showFirstReadyNetwork();

	}

	// called when banner fetch fails

	@Override
	public void a(j status, i reason) {

		// Only the showing view's failure clears loaded and triggers a re-pick. Failures while
		// hidden are ignored.
		if (smaatoView.active) {

			smaatoView.loaded = false;

			smaatoView.rotator.showFirstReadyNetwork();

		}

	}
}
