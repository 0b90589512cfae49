/*
 * Main screen activity: it builds the reading layout and the result dialog, wires the touch and
 * button listeners, creates the ad rotator and forwards pause and resume to it. Its
 * package-visible fields are the shared state that the listener classes read and write; for
 * example, HumDialog clears adShown and removes adContainer from dialogLayout. getPotentialComment
 * turns potentialLevel into a tier label on potentialText and returns a random remark for that
 * tier. onDestroy frees the hum player, the AdMob banner and the timer thread that onCreate set
 * up.
 */
package com.selravel.forcemeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravel.a.AdRotationView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Main extends Activity {

	int touchCount = 0;

	int scanStep = 0;

	/**
	 * Read by getPotentialComment: the values 2 to 9 select a named tier, and any other value,
	 * such as 0, 1 or 10, falls through to LOW.
	 */
	int potentialLevel = 0;

	boolean scanning = false;

	/**
	 * True while adContainer sits in dialogLayout; HumDialog.onStop checks it, then removes the
	 * container and rotates its networks.
	 */
	boolean adShown = false;

	TextView resultText;

	TextView statusText;

	TextView potentialText;

	TextView scanText;

	/**
	 * Created at the end of onCreate; its constructor reads the telephony device id, starts the
	 * priority fetch thread and builds all three network views.
	 */
	AdRotationView adContainer;

	TextView dialogText;

	/**
	 * Content view of resultDialog; dialogText is its top child with id 10001, which belowParams
	 * anchors to.
	 */
	RelativeLayout dialogLayout;

	/**
	 * Built as a HumDialog, so closing it runs the hum and ad cleanup in HumDialog.onStop.
	 */
	public AlertDialog resultDialog;

	/**
	 * Holds the activity itself; it must stay an Activity, because AdRotationView hands it to
	 * AdMobView, which casts it to Activity.
	 */
	Context context;

	/**
	 * Made on the UI thread in onCreate, so work on the timer's background thread can post UI
	 * changes back through it.
	 */
	Handler handler;

	/**
	 * One Timer thread for the activity; once onDestroy cancels it, it accepts no more tasks.
	 */
	Timer timer;

	TimerTask timerTask;

	private RelativeLayout rootLayout;

	private RelativeLayout.LayoutParams centerParams;

	/**
	 * Centers a view under the sibling with id 10001; within dialogLayout that sibling is
	 * dialogText.
	 */
	RelativeLayout.LayoutParams belowParams;

	/**
	 * Set to loop in onCreate, so it plays until paused; HumDialog.onStop pauses it when the
	 * result dialog stops.
	 */
	MediaPlayer humPlayer;

	/**
	 * Seeded from the clock in onCreate; it picks the comment index in getPotentialComment.
	 */
	Random random;

	String resultComment;

	/**
	 * Score of the latest reading; SaveClickListener passes its value at the moment the save
	 * dialog is built.
	 */
	int readingScore;

	// show the potential for the current level and pick a random comment for
	// it

	static String getPotentialComment(Main main) {

		// The tier arrays are rebuilt on each call; from each one a comment is drawn uniformly by
		// random.nextInt(length), which returns 0 to length - 1, so with the nine low comments the
		// index is 0 to 8.
		String[] lowComments = {"Put the Hot Pocket down, take a deep breath, then try again.",
				"Bounty Hunting is a great career, maybe give that a try.",
				"The force is strong with your uncle, go give him a hug, and try again.",
				"I am happy to report, I just saved a lot of money by switching to Geico. Give them a call and, when you're done, relax cause you saved money. Then try again.",
				"You and Justin Bieber have the same Jedi ability... None!",
				"Meeza have a new friend.  Weeza never be Jedi", "Are you a droid? Get this clunker outta here",
				"Sorry, clones need not apply", "Are you serious? Really? You have the force of a hamster!"};

		String[] faintComments = {"If I was your father, I would be a sad Vader", "The reading is clear, your force is dark",
				"There are traces of a Jedi or a Sith in your blood line. Either that, or a mosquito bit you both.",
				"Hmmmm, I can see the force was strong with you, but you gave into temptation and bought a Prius.",
				"A true Jedi always minds his surroundings... or wait, maybe thats Batman...either way free your mind, then try again.",
				"A true Jedi remains calm in the face of adversity, either pause Call of Duty or take a deep breath and try again.",
				"You have some potential, or that could be the beer talking, I've had a few."};

		String[] someComments = {"Maybe you could get a job in the Jedi Temple. You'd make a great Jedi-Janitor.",
				"If you were younger, you would make a great apprentice.",
				"You have potential, lay off the peanut butter cups, and you may be apprentice material.",
				"Room for growth, keep away from things that cloud the mind, like \"The Hills\"",
				"You will be very successful in your.... Oh wait... Wrong job sorry, you have Jedi potential.",
				"Your potential would be more visible if you shaved those rediculous sideburns.",
				"You are being coinsidered for Jedi Training! Remember, the only thing we have to fear is Fear itself... And spiders."};

		String[] moderateComments = {"Not bad, keep your apprentice training going, we can go Bantha tipping after this.",
				"A lot of potential, like a young Lindsay Lohan, dont blow it... like an older Lindsay Lohan.",
				"You have potential, but you're too sensitive; like Nicholas Cage if you mention his hairline.",
				"Your Midi-chlorian count is above average, but technically so is Jar Jar Bink's.",
				"Not bad, but I would only put money on you if the storm trooper was sleeping.",
				"The force needs more fresh air in this one", "What's that smell? Oh that's you! You stink."};

		String[] traineeComments = {"You may have been a great Jedi in the past, a little more training will get you back in some leather pants.",
				"I know Han Solo wants you to join him, but you should seriously consider joining the Academy, Wookies smell like an unflushed toliet in a locker room anyways.",
				"A true trainee, you get work done, not work like Joan Rivers face, but actual work.",
				"If I put yoda on your back, you have to promise not to drop him, his head is softer than a tomato.",
				"You are ready to start your training, wait a minute, the game is on..... we'll start tommorow.",
				"Much lazyness I sense in you...", "A little hard work and you'll be well on your way."};

		String[] graduateComments = {"The Force is strong with you, but your future is clouded... Stay clear of the Sith, unless your into that sort of thing. You know.. low lighting, body paint etc..",
				"You graduated from the Acedemy! If you end up at Mcdonalds, it will be nobody's fault but your own.",
				"Playing all that Jedi Knight and Battlefront has finally paid off.",
				"Congrats on graduating from the Academy. A little warning: don't bite Darth Maul if you're allergic to cashews, strawberries, or zebras. Apparently he's made of all three.",
				"Congrats on graduating from the Academy. Fun fact: Count Dooku is Willy Wonka's dad. Trippy...",
				"The force is strong in this one.",
				"I can't say I'm suprised. I sensed greatness in you the moment we met."};

		String[] apprenticeComments = {"Impressive! Now try using the force to open that door\u2026 Did it work? Hmmm this thing might not be working. Try again tomorrow.",
				"You really do well with your lightsaber. (THAT'S WHAT SHE SAID!)",
				"Stop spending so much time in Hollister. A Jedi doesn't smell like Liberace's house.",
				"Keep on this path, and you will be a Jedi in no time; make a left at Albuquerque and who knows were you'll end up.",
				"Your either on your way to being a Jedi or a Sith, either way you still have to pay that parking ticket.",
				"You remind me of Admiral Ackbar... What I mean to say is you're a good leader!",
				"Put some shades on! Your future looks pretty bright."};

		String[] jediComments = {"The Jedi are naming a beef related entree in your honor! (Not the pansy vegetarian Jedi, the manly carnivorous ones)",
				"Please join us master, we are going to take down an enemy camp at sunset. We chose tonight because they're making steak and potatoes. And cheesecake...",
				"Master, if you need an apprentice consider Shia Labeouf he has potential (Warning: He never shuts up.)",
				"You are related to Arden Lyn. Can you get me her number?",
				"I see a Star Wars spin off in your future, Master... preferably one that doesn't kill the rest of your acting career.",
				"Master Jedi \u2013 congratulations.  No training necessary.",
				"Most Impressive! Okay how did you do that?"};

		String[] greatJediComments = {"Most Impressive, is this Chuck Norris?",
				"Yoda just asked why I was even testing you, of course your a Jedi!",
				"You have the blood line of Mara Jade",
				"How many Jedi are needed to take down a squad of storm troopers? Just you... With no lightsaber!",
				"Mark Hamill and I are hangin' out later, he asked if you can come.",
				"A Long Time Ago... I wished I was as awesome as you are now!",
				"You could probably teach Yoda a thing or 2."};

		String comment;

		// Tiers are tested from the top down by exact equality; for example, potentialLevel 7
		// shows STRONG APPRENTICE and draws one of the seven apprenticeComments.
		if (main.potentialLevel == 9) {

			main.potentialText.setText("Potential:\nGREAT JEDI OR SITH");

			comment = greatJediComments[main.random.nextInt(greatJediComments.length)];

		} else if (main.potentialLevel == 8) {

			main.potentialText.setText("Potential:\nJEDI OR SITH");

			comment = jediComments[main.random.nextInt(jediComments.length)];

		} else if (main.potentialLevel == 7) {

			main.potentialText.setText("Potential:\nSTRONG APPRENTICE");

			comment = apprenticeComments[main.random.nextInt(apprenticeComments.length)];

		} else if (main.potentialLevel == 6) {

			main.potentialText.setText("Potential:\nACADEMY GRADUATE");

			comment = graduateComments[main.random.nextInt(graduateComments.length)];

		} else if (main.potentialLevel == 5) {

			main.potentialText.setText("Potential:\nTRAINEE");

			comment = traineeComments[main.random.nextInt(traineeComments.length)];

		} else if (main.potentialLevel == 4) {

			main.potentialText.setText("Potential:\nMODERATE");

			comment = moderateComments[main.random.nextInt(moderateComments.length)];

		} else if (main.potentialLevel == 3) {

			main.potentialText.setText("Potential:\nSOME");

			comment = someComments[main.random.nextInt(someComments.length)];

		} else if (main.potentialLevel == 2) {

			main.potentialText.setText("Potential:\nFAINT");

			comment = faintComments[main.random.nextInt(faintComments.length)];

		} else {

			// Reached for 1, 0, negative values and anything above 9.
			main.potentialText.setText("Potential:\nLOW");

			comment = lowComments[main.random.nextInt(lowComments.length)];

		}

		// The method has also already changed potentialText, so it must run on the UI thread.
		return comment;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The superclass call comes first, and setContentView must come before any findViewById
		// lookup.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// save the context

		context = this;

		// load the midichlorian hum

		humPlayer = MediaPlayer.create(getApplicationContext(), R.raw.hum);

		// Looping keeps the hum going for as long as the dialog stays open.
		humPlayer.setLooping(true);

		// a layout for the dialog

		dialogLayout = new RelativeLayout(this);

		// layout param for views centered at the top of their parents

		centerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

		centerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);

		// layout param for views centered below their siblings

		belowParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The rule is resolved against siblings in the same RelativeLayout, so it takes effect
		// only for views added to dialogLayout, where dialogText carries 10001.
		belowParams.addRule(RelativeLayout.BELOW, 10001);

		belowParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

		// a text view to hold the reading text

		dialogText = new TextView(context);

		// Must match the anchor id used in belowParams and stay unique within dialogLayout.
		dialogText.setId(10001);

		dialogText.setTextSize(16f);

		// The width is in pixels, not density-independent units, so the text column is narrower on
		// dense screens.
		dialogText.setWidth(325);

		dialogText.setTextColor(0xFF0FFF0F); // bright green

		dialogText.setGravity(Gravity.CENTER_HORIZONTAL);

		dialogText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);

		dialogLayout.addView(dialogText, centerParams);

		// create the result dialog

		resultDialog = new HumDialog(this, context);

		// The layout is set before the dialog is ever shown, and the same dialogLayout is reused
		// for every showing.
		resultDialog.setView(dialogLayout);

		// buttons of the reading dialog

		resultDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Done",
				new DismissListener(this));

		// This button only opens the name prompt; the reading is stored from that second dialog.
		resultDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Save Reading",
				new SaveClickListener(this));

		// score viewing button

		Button viewButton = new Button(context);

		viewButton.setText("View Scores");

		viewButton.setOnClickListener(new ScoresClickListener(this));

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Bottom-aligned, left of scanText, with 45 px right and 25 px bottom margins; scanText
		// must be a sibling in rootLayout for LEFT_OF to resolve.
		layoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.scanText);

		layoutParams.setMargins(0, 0, 45, 25);

		// set up the timer

		handler = new Handler();

		// Creating the Timer starts its background thread, which onDestroy stops.
		timer = new Timer();

		// set up the random seed

		random = new Random(System.currentTimeMillis());

		// get the root layout

		rootLayout = findViewById(R.id.mainLayout);

		// get the screen size

		Display display = getWindowManager().getDefaultDisplay();

		// size the layout to use the full screen background

		rootLayout.setMinimumHeight(display.getHeight());

		// The display size is used only as a minimum, so the background covers at least the full
		// screen.
		rootLayout.setMinimumWidth(display.getWidth());

		// set the background resource

		rootLayout.setBackgroundResource(R.drawable.main);

		// The button is added in code, not in the layout resource, using the params built above.
		rootLayout.addView(viewButton, layoutParams);

		// load the status and readout text views

		statusText = findViewById(R.id.statusText);

		resultText = findViewById(R.id.resultText);

		potentialText = findViewById(R.id.potentialText);

		// scanText is both the scan touch target and the anchor that the View Scores button sits
		// left of.
		scanText = findViewById(R.id.scanText);

		// register a touch listener for the scan event

		scanText.setOnTouchListener(new ScanTouchListener(this));

		// a view to hold an ad rotation view

		adContainer = new AdRotationView(context);

		// A fixed id, so RelativeLayout rules can anchor other views to the container.
		adContainer.setId(10002);

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// Releases the AdMob banner through the rotator before the activity goes away.
		adContainer.destroy();

		// free the hum player and stop the scan timer's thread

		humPlayer.release();

		timer.cancel();

	}

	@Override
	public void onPause() {

		super.onPause();

		// Only sets the flag; AdRotationView.resume clears it again.
		adContainer.paused = true;

	}

	@Override
	public void onResume() {

		super.onResume();

		// Clears paused and, if the last priority fetch failed and left refreshPending set, starts
		// a new fetch thread.
		adContainer.resume();

	}

	@Override
	public void onStop() {

		// No cleanup here; resources are freed in onDestroy, so stopping alone keeps the player
		// and timer alive.
		super.onStop();

	}

}
