/*
 * Leaves the splash screen: it starts the Main activity and then finishes the splash, so Back does
 * not return to it.
 */
package com.selravel.forcemeter;

import android.content.Intent;

final class RestartRunnable implements Runnable {

    private SplashTimerTask timerTask;

    RestartRunnable(SplashTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        Intent launch = new Intent(timerTask.splash, Main.class);
        timerTask.splash.startActivity(launch);
        timerTask.splash.finish();
    }
}
