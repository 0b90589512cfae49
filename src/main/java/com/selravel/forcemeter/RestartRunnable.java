package com.selravel.forcemeter;

import android.content.Intent;

/**
 * Opens Main and finishes the splash, so Back does not return to it.
 */
final class RestartRunnable implements Runnable {

    private SplashTimerTask activity;

    RestartRunnable(SplashTimerTask super_) {
        activity = super_;
    }

    @Override
    public final void run() {
        Intent launch = new Intent(activity.splash, Main.class);
        activity.splash.startActivity(launch);
        activity.splash.finish();
    }
}
