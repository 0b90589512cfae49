package com.selravel.forcemeter;

import android.os.Handler;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {

	private final Handler handler;

	SplashTimerTask(Splash splash, Handler handler) {
		
		// save reference to the splash activity
		
		this.splash = splash;
		
		// save the handler which will be used to talk to the UI thread
		
		this.handler = handler;
		
	}

	@Override
	public void run() {
		
		// run executes on the Timer thread, so the UI work is posted to handler instead.
		handler.post(new RestartRunnable(this));
	}

	final Splash splash;

}
