/*
 * Runs one tick of a timed scan and, on the final tick, turns the recorded touch moves into a
 * reading and shows the result dialog. All state lives on the activity, reached through the timer
 * task's touch listener. This class therefore shares the scanning flag, step counter, touch count
 * and timer with ScanTouchListener, which starts and aborts scans. Steps 0 to 99 only update the
 * status percentage. The tick that finds step 100 computes the score, resets the shared state,
 * stops the timer and shows the results.
 */
package com.selravel.forcemeter;

final class ScanTickRunnable implements Runnable {

    private ScanTimerTask task;

    ScanTickRunnable(ScanTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // A tick posted just before an abort can still run after scanning was cleared; this check
        // turns it into a no-op.
        if (task.touchListener.activity.scanning) {
            if (task.touchListener.activity.scanStep < 100) {
                task.touchListener.activity.statusText.setText("Status: Scanning " + task.touchListener.activity.scanStep + "%");
                task.touchListener.activity.scanStep++;
            } else {
                if (task.touchListener.activity.touchCount != 0) {
                    // For a nonzero count this gives 1 to 10, and 10 (a count that is a multiple
                    // of ten) is then changed to 1. Example: 23 moves gives 10 - 3 = 7.
                    task.touchListener.activity.potentialLevel = 10 - (task.touchListener.activity.touchCount % 10);
                    if ((task.touchListener.activity.potentialLevel == 0) || (task.touchListener.activity.potentialLevel == 10)) {
                        task.touchListener.activity.potentialLevel = 1;
                    }

                    task.touchListener.activity.resultComment = Main.getPotentialComment(task.touchListener.activity);
                    // The base of 2800 to 3099 is multiplied by the level; level 7 gives 19,600 to
                    // 21,693.
                    task.touchListener.activity.readingScore = (task.touchListener.activity.random.nextInt(300) + 2800) * task.touchListener.activity.potentialLevel;
                    task.touchListener.activity.resultText.setText("Result: " + ScoreUtils.formatWithCommas("" + task.touchListener.activity.readingScore));
                } else {
                    // When no movement was recorded the reading is fixed at 28000, and the
                    // potential label is set here directly.
                    task.touchListener.activity.resultComment = "The CHOSEN ONE!!";
                    task.touchListener.activity.readingScore = 28000;
                    task.touchListener.activity.potentialText.setText("Potential:\nCHOSEN ONE");
                    task.touchListener.activity.resultText.setText("Result: ~28,000");
                }

                // Shared state is reset and the timer task stopped before the dialog appears, so
                // the next press starts from step 0 with a new task.
                task.touchListener.activity.statusText.setText("Status: Idle");
                task.touchListener.activity.scanStep = 0;
                task.touchListener.activity.touchCount = 0;
                task.touchListener.activity.scanning = false;
                task.touchListener.activity.timerTask.cancel();
                task.touchListener.activity.timer.purge();
                task.touchListener.activity.dialogText.setText(task.touchListener.activity.resultComment);

                // The ad view joins the dialog layout only when its container reports showing, and
                // adShown records that it was attached.
                if (task.touchListener.activity.adContainer.showing) {
                    task.touchListener.activity.adShown = true;

                    task.touchListener.activity.dialogLayout.addView(task.touchListener.activity.adContainer, task.touchListener.activity.belowParams);
                }

                task.touchListener.activity.resultDialog.setTitle("Your Results: " + ScoreUtils.formatWithCommas("" + task.touchListener.activity.readingScore));
                task.touchListener.activity.resultDialog.show();

                if (task.touchListener.activity.humPlayer.isPlaying()) {
                    task.touchListener.activity.humPlayer.pause();
                }
            }
        }
    }
}
