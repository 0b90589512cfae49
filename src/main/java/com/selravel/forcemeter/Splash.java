package com.selravel.forcemeter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a sound over the splash image, then runs RestartRunnable on the UI thread after three
 * seconds.
 */
public class Splash extends Activity {

	private Timer timer;

	private TimerTask timerTask;

	private MediaPlayer splashSound;

	private ImageView splashImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		splashImage = findViewById(R.id.splashImage);

		splashImage.setBackgroundResource(R.drawable.splash);

		splashSound = MediaPlayer.create(getApplicationContext(), R.raw.snaphiss);

		splashSound.setLooping(false);

		splashSound.start();

		// handler is required for interaction with the UI from within one of its
		// own
		// threads

		Handler handler = new Handler();

		timer = new Timer();

		timerTask = new SplashTimerTask(this, handler);

		// After 3000 ms the Timer thread runs SplashTimerTask, which posts back to the UI thread
		// through handler.
		timer.schedule(timerTask, 3000L);

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// free the sound and stop the timer, so leaving early opens no Main

		splashSound.release();

		timer.cancel();

	}

}
