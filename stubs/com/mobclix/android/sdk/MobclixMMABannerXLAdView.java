// Stand-in for the Mobclix SDK (com.mobclix.android.sdk), which can't be had here: a banner from
// a plain network that always has an ad, loaded on the main thread once its listener is set; a
// click is reported to the listener.
package com.mobclix.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MobclixMMABannerXLAdView extends View {

	private ak listener;

	public MobclixMMABannerXLAdView(Context context) {

		super(context);

		setOnClickListener(view -> listener.c());

	}

	public void a(ak listener) {

		this.listener = listener;

		new Handler(Looper.getMainLooper()).post(() -> listener.a());

	}

	public void a(long refreshSeconds) {
	}

}
