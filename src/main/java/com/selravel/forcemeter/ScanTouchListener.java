/*
 * Drives a scan from touch input. Pressing starts the hum sound and a repeating ScanTimerTask, and
 * dragging counts moves that later set the reading. Lifting either aborts an unfinished scan or,
 * if ScanTickRunnable already finished it, just pauses the hum and offers a rescan. All state is
 * shared with ScanTickRunnable through fields on the activity.
 */
package com.selravel.forcemeter;

import android.view.MotionEvent;
import android.view.View;

final class ScanTouchListener implements View.OnTouchListener {

    final Main activity;

    ScanTouchListener(Main main) {
        activity = main;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.scanning = true;
                activity.humPlayer.start();
                activity.timerTask = new ScanTimerTask(this);
                // The first tick fires after 15 ms and then every 15 ms, so the 100 status steps
                // take about 1.5 seconds.
                activity.timer.schedule(activity.timerTask, 15, 15);
                activity.scanText.setText("Please Hold Until The\nScan Is Complete");
                break;
            case MotionEvent.ACTION_UP:
                // ScanTickRunnable clears scanning when the scan completes, so lifting after
                // completion takes the else branch.
                if (activity.scanning) {
                    if (activity.humPlayer.isPlaying()) {
                        activity.humPlayer.pause();
                    }

                    // Cancel removes the task and purge drops it from the timer's queue before the
                    // counters are zeroed.
                    activity.timerTask.cancel();
                    activity.timer.purge();
                    activity.scanning = false;
                    activity.scanStep = 0;
                    activity.touchCount = 0;
                    activity.statusText.setText("Status: Scan Aborted");
                    activity.scanText.setText("Press Finger or Tentacle\nHere To Restart");
                } else {
                    if (activity.humPlayer.isPlaying()) {
                        activity.humPlayer.pause();
                    }

                    activity.scanText.setText("Press Finger or Tentacle\nHere To Rescan");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                activity.touchCount++;
                break;
            default:
                break;
        }

        // Consuming every event, including ACTION_DOWN, keeps the gesture's later move and up
        // events coming to this listener.
        return true;
    }
}
