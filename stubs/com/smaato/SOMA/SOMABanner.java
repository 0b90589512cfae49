// Stand-in for the Smaato SDK (com.smaato.SOMA), which can't be had here: a banner from a plain
// network that always has an ad, received on the main thread once its listener is set. The
// settings calls change nothing.
package com.smaato.SOMA;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class SOMABanner extends View {

	public SOMABanner(Context context) {

		super(context);

	}

	public void a(int color) {

		setBackgroundColor(color);

	}

	public void a(k listener) {

		new Handler(Looper.getMainLooper()).post(() -> listener.a(new c()));

	}

	public void c() {
	}

	public void d() {
	}

	public void e() {
	}

	public void f() {
	}

	public void g() {
	}

	public void h() {
	}

	public void i() {
	}

}
