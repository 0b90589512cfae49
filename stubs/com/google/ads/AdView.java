// Stand-in for the AdMob SDK (com.google.ads), which can't be had here: a banner from a plain
// network that always has an ad, received on the main thread after the request unless the banner
// was destroyed first.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

	private b listener;

	public AdView(Activity activity, f size, String publisherId) {

		super(activity);

	}

	public void a(b listener) {

		this.listener = listener;

	}

	public void a(e request) {

		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.a();
			}
		});

	}

	// destroy: a destroyed banner reports nothing more
	public void a() {

		listener = null;

	}

}
