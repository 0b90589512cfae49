/*
 * Exercises the whole meter app under Robolectric: the splash screen handing over to Main, a scan
 * made by holding a finger on scanText, and the tier and score that scan gives. It also covers the
 * result, save and score-list dialogs and the ScoreDatabase behind them. setUp() makes every sound
 * report a fixed length, collects each MediaPlayer made, and deletes user.db so each test starts
 * from the ten seeded scores. Scanning and the splash run on real time and post their work back to
 * the main looper, so the helpers sleep and then idle it. Dialog helpers click a button, idle, and
 * pick up whichever dialog is now the latest.
 */
package com.selravel.forcemeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravel.a.MobclixAdView;
import com.selravel.a.SmaatoAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * The app's data folder; ScoreDatabase keeps its scores in user.db here, as the schema test
	 * shows by opening that file directly.
	 */
	private static final File DATA = new File("/data/data/com.selravel.forcemeter");

	/**
	 * The ten scores a fresh database is seeded with, highest first, written as the score list
	 * shows them with grouped digits.
	 */
	private static final List<String> DEFAULT_SCORES = Arrays.asList("Anakin Skywalker 27,700", "Yoda 17,700",
			"Mace Windu 12,000", "Mara Jade 11,000", "Qui-Gon Jinn 10,000", "Asajj Ventress 9,600", "Chewbacca 7,200",
			"Padme Amidala 4,700", "Lando Calrissian 3,300", "Boba Fett 1,500");

	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		// Robolectric decodes no audio: each sound is taken as one second long
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// the data folder that Android makes at install, with no database yet
		DATA.mkdirs();
		// Deleting the file makes the next ScoreDatabase seed the defaults again, so scores saved
		// in one test don't reach the next.
		new File(DATA, "user.db").delete();
	}

	private static void waitAndIdle(long millis) throws InterruptedException {
		// The sleep lets work running on real time reach the main looper; idle() then runs what
		// was posted.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Main launchMain() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	private static void touch(Main main, int action) {
		// Every event sits at (0, 0) with times of 0, so only the action matters; each ACTION_MOVE
		// adds one to touchCount.
		main.scanText.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/** Holds a finger on the scan text with the given moves until the scan ends, then lifts it. */
	private static AlertDialog scan(Main main, int moves) throws InterruptedException {
		touch(main, MotionEvent.ACTION_DOWN);
		for (int i = 0; i < moves; i++) {
			touch(main, MotionEvent.ACTION_MOVE);
		}
		// Waits up to 200 × 50 ms = 10 s for scanning to clear, then lifts the finger, which after
		// the scan's end does not abort it.
		for (int i = 0; i < 200 && main.scanning; i++) {
			waitAndIdle(50);
		}
		touch(main, MotionEvent.ACTION_UP);
		return main.resultDialog;
	}

	/** Clicks a dialog button and returns the dialog showing last. */
	private static AlertDialog click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog is a new one if the button opened one, such as the save or reset
		// dialog, or else the clicked one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static AlertDialog viewScores(Main main) {
		RelativeLayout root = main.findViewById(R.id.mainLayout);
		root.getChildAt(root.getChildCount() - 1).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The rows of a score list dialog, as "name score". */
	private static List<String> shownScores(AlertDialog dialog) {
		assertEquals("Midichlorian Counts", shadowOf(dialog).getTitle());
		ListView list = (ListView) shadowOf(dialog).getView();
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row holds the name in its first TextView and the formatted score in its second.
			ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
			rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText());
		}
		return rows;
	}

	@Test
	public void startShowsSplashThenOpensMain() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.selravel.forcemeter");
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		ImageView image = splash.findViewById(R.id.splashImage);
		assertEquals(R.drawable.splash, shadowOf(image.getBackground()).getCreatedFromResId());
		assertEquals(R.raw.snaphiss, shadowOf(players.get(0)).getSourceResId());
		assertTrue(players.get(0).isPlaying());

		// No activity has started 2.5 s in, but one has by 3.3 s, so Main opens somewhere in
		// between.
		waitAndIdle(2500);
		assertNull(shadowOf(splash).getNextStartedActivity());
		waitAndIdle(800);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Robolectric.buildActivity(Main.class, next).setup();
	}

	@Test
	public void mainShowsItsScreenHumAndAdContainer() {
		Main main = launchMain();
		RelativeLayout root = main.findViewById(R.id.mainLayout);
		assertEquals(R.drawable.main, shadowOf(root.getBackground()).getCreatedFromResId());
		assertEquals("Status: Idle", main.statusText.getText().toString());
		assertEquals("", main.resultText.getText().toString());
		assertEquals("", main.potentialText.getText().toString());
		assertEquals("Press Finger or Tentacle\nHere To Scan", main.scanText.getText().toString());
		assertEquals("View Scores", ((TextView) root.getChildAt(root.getChildCount() - 1)).getText().toString());
		assertEquals(R.raw.hum, shadowOf(main.humPlayer).getSourceResId());
		assertTrue(main.humPlayer.isLooping());
		assertEquals(10002, main.adContainer.getId());
	}

	@Test
	public void pressScansAndEarlyReleaseAborts() throws Exception {
		Main main = launchMain();
		touch(main, MotionEvent.ACTION_DOWN);
		touch(main, MotionEvent.ACTION_MOVE);
		touch(main, MotionEvent.ACTION_MOVE);
		assertEquals(2, main.touchCount);
		assertTrue(main.humPlayer.isPlaying());
		assertEquals("Please Hold Until The\nScan Is Complete", main.scanText.getText().toString());
		waitAndIdle(300);
		assertTrue(main.statusText.getText().toString().matches("Status: Scanning \\d+%"));

		// Lifting before the end stops the hum, shows the abort and resets the move count.
		touch(main, MotionEvent.ACTION_UP);
		assertEquals("Status: Scan Aborted", main.statusText.getText().toString());
		assertEquals("Press Finger or Tentacle\nHere To Restart", main.scanText.getText().toString());
		assertFalse(main.humPlayer.isPlaying());
		assertEquals(0, main.touchCount);
		// ticks still queued find the scan stopped
		waitAndIdle(300);
		assertEquals("Status: Scan Aborted", main.statusText.getText().toString());
		// resultDialog already exists before any scan ends; the abort leaves it hidden.
		assertFalse(main.resultDialog.isShowing());
	}

	@Test
	public void scanWithMovesShowsTierScoreAndResultDialog() throws Exception {
		Main main = launchMain();
		AlertDialog dialog = scan(main, 3);
		assertTrue(dialog.isShowing());
		assertEquals("Potential:\nSTRONG APPRENTICE", main.potentialText.getText().toString());
		// Three moves give level 7, whose score falls between 19,600 and 21,693; the test checks
		// only that range.
		assertTrue(main.readingScore >= 19600 && main.readingScore <= 21693);
		String score = ScoreUtils.formatWithCommas("" + main.readingScore);
		assertEquals("Result: " + score, main.resultText.getText().toString());
		assertEquals("Your Results: " + score, shadowOf(dialog).getTitle());
		assertTrue(main.dialogText.getText().length() > 0);
		assertEquals(main.resultComment, main.dialogText.getText().toString());
		// While the result dialog shows, the ad container is moved into its layout.
		assertSame(main.dialogLayout, main.adContainer.getParent());
		assertEquals("Status: Idle", main.statusText.getText().toString());
		assertEquals("Press Finger or Tentacle\nHere To Rescan", main.scanText.getText().toString());
		assertFalse(main.humPlayer.isPlaying());
	}

	@Test
	public void scanWithoutMovesFindsTheChosenOne() throws Exception {
		Main main = launchMain();
		AlertDialog dialog = scan(main, 0);
		assertEquals("Potential:\nCHOSEN ONE", main.potentialText.getText().toString());
		// For the chosen one the result line puts a "~" before the score, but the dialog title
		// does not.
		assertEquals("Result: ~28,000", main.resultText.getText().toString());
		assertEquals("Your Results: 28,000", shadowOf(dialog).getTitle());
		assertEquals("The CHOSEN ONE!!", main.dialogText.getText().toString());
		assertEquals(28000, main.readingScore);
	}

	@Test
	public void levelComesFromTheMoveCountAndNamesTheTier() throws Exception {
		Main main = launchMain();
		scan(main, 10);
		// Ten moves give level 1, and three give level 7 in the tests above.
		assertEquals(1, main.potentialLevel);
		assertEquals("Potential:\nLOW", main.potentialText.getText().toString());

		// Indexed by level: levels 0 and 10 show LOW, like level 1.
		String[] tiers = {"LOW", "LOW", "FAINT", "SOME", "MODERATE", "TRAINEE", "ACADEMY GRADUATE",
				"STRONG APPRENTICE", "JEDI OR SITH", "GREAT JEDI OR SITH", "LOW"};
		for (int level = 0; level < tiers.length; level++) {
			main.potentialLevel = level;
			// getPotentialComment reads main.potentialLevel and, as the next assert shows, also
			// sets potentialText, so setting the field is enough to drive it.
			assertFalse(Main.getPotentialComment(main).isEmpty());
			assertEquals("Potential:\n" + tiers[level], main.potentialText.getText().toString());
		}
	}

	@Test
	public void doneClosesTheDialogAndRotatesTheAds() throws Exception {
		Main main = launchMain();
		AlertDialog dialog = scan(main, 3);
		assertTrue(main.adContainer.getChildAt(0) instanceof SmaatoAdView);

		// The negative button is Done: besides closing, it detaches the ad container and rotates
		// the order, so a MobclixAdView takes the first slot.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(main.adShown);
		assertNull(main.adContainer.getParent());
		assertTrue(main.adContainer.getChildAt(0) instanceof MobclixAdView);
	}

	@Test
	public void saveReadingStoresTheNameAndShowsTheList() throws Exception {
		Main main = launchMain();
		AlertDialog save = click(scan(main, 3), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Save Reading", shadowOf(save).getTitle());
		EditText name = (EditText) ((ViewGroup) shadowOf(save).getView()).getChildAt(1);
		name.setText("Luke");
		// Enter is consumed and leaves the text as typed, with no line break added.
		assertTrue(name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertEquals("Luke", name.getText().toString());

		List<String> rows = shownScores(click(save, AlertDialog.BUTTON_POSITIVE));
		// The saved reading makes eleven rows; its score of 19,600 to 21,693 sits under 27,700 and
		// over 17,700, so it is the second row.
		assertEquals(11, rows.size());
		assertEquals("Luke " + ScoreUtils.formatWithCommas("" + main.readingScore), rows.get(1));
	}

	@Test
	public void cancelSaveShowsTheListUnchanged() throws Exception {
		Main main = launchMain();
		AlertDialog save = click(scan(main, 3), AlertDialog.BUTTON_POSITIVE);
		assertEquals(DEFAULT_SCORES, shownScores(click(save, AlertDialog.BUTTON_NEGATIVE)));
	}

	@Test
	public void viewScoresShowsTheSeededScoresHighestFirst() {
		assertEquals(DEFAULT_SCORES, shownScores(viewScores(launchMain())));
	}

	@Test
	public void resetAsksAgainAndWipesOnlyOnYes() {
		Main main = launchMain();
		// ScoreDatabase takes no context and opens the same user.db that Main reads.
		ScoreDatabase database = new ScoreDatabase();
		database.addScore("Luke", 30000);
		database.close();

		// The positive button of the score list opens Reset Data; No keeps the added score on top.
		AlertDialog confirm = click(viewScores(main), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Reset Data", shadowOf(confirm).getTitle());
		click(confirm, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Luke 30,000", shownScores(viewScores(main)).get(0));

		// Yes in both dialogs wipes the table and reseeds the defaults.
		click(click(viewScores(main), AlertDialog.BUTTON_POSITIVE), AlertDialog.BUTTON_POSITIVE);
		assertEquals(DEFAULT_SCORES, shownScores(viewScores(main)));
	}

	@Test
	public void scoresAreOrderedByValueAndNamesKeptAsTyped() {
		ScoreDatabase database = new ScoreDatabase();
		database.addScore("Qui-Gon's 'padawan'", 100000);
		database.addScore("Jar Jar", 800);
		String[] top = database.getTopScores();
		database.close();
		// Ten seeded rows plus the two added ones, with no cut at ten here.
		assertEquals(12, top.length);
		// Each entry is the name and score joined by "~;~", highest first; quotes in the name come
		// back as typed.
		assertEquals("Qui-Gon's 'padawan'~;~100000", top[0]);
		// The seeded rows shift down one place behind the 100,000 entry, and 800 sorts under the
		// lowest seeded score, 1,500.
		assertEquals("Qui-Gon Jinn~;~10000", top[5]);
		assertEquals("Asajj Ventress~;~9600", top[6]);
		assertEquals("Jar Jar~;~800", top[11]);
	}

	@Test
	public void anotherSchemaVersionWipesAndReseeds() {
		ScoreDatabase database = new ScoreDatabase();
		database.addScore("Luke", 30000);
		database.close();
		SQLiteDatabase raw = SQLiteDatabase.openDatabase(new File(DATA, "user.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// Changing the Version kept in the Count = 1 row makes the next open treat the file as
		// another schema version.
		raw.execSQL("UPDATE Scores SET Version = 1 WHERE Count = 1");
		raw.close();

		database = new ScoreDatabase();
		String[] top = database.getTopScores();
		database.close();
		// The file was wiped and reseeded: ten rows again, without the saved score.
		assertEquals(10, top.length);
		assertEquals("Anakin Skywalker~;~27700", top[0]);
		assertFalse(Arrays.asList(top).contains("Luke~;~30000"));
	}

	@Test
	public void lifecycleReachesTheAdContainerAndDestroyFreesTheHum() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		controller.pause();
		assertTrue(main.adContainer.paused);
		controller.resume();
		assertFalse(main.adContainer.paused);
		controller.pause().stop().destroy();
		// Releasing a MediaPlayer puts it in the End state, so destroy has released the hum.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(main.humPlayer).getState());
	}

	@Test
	public void formatWithCommasGroupsTheLeadingDigits() {
		assertEquals("999", ScoreUtils.formatWithCommas("999"));
		assertEquals("1,500", ScoreUtils.formatWithCommas("1500"));
		assertEquals("123,456", ScoreUtils.formatWithCommas("123456"));
		assertEquals("1,234,567", ScoreUtils.formatWithCommas("1234567"));
		// Only the leading digits are used: "27700x" gives 27,700, and with no leading digit the
		// result is "0".
		assertEquals("27,700", ScoreUtils.formatWithCommas("27700x"));
		assertEquals("0", ScoreUtils.formatWithCommas("x27"));
	}
}
