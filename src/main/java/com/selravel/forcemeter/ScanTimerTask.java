/*
 * Timer task that, on every period, posts a ScanTickRunnable to the activity's handler, so the
 * scan step runs on the handler's thread rather than the timer thread.
 */
package com.selravel.forcemeter;

import java.util.TimerTask;

final class ScanTimerTask extends TimerTask {

    final ScanTouchListener touchListener;

    ScanTimerTask(ScanTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void run() {
        touchListener.activity.handler.post(new ScanTickRunnable(this));
    }
}
