/*
 * Drives the ad rotation and click tracking under Robolectric. AdRotationView keeps a networkOrder
 * and shows one banner view at a time. The banners hand back their results by posting to the main
 * looper, so each test calls idle() before it checks what is showing. For the HTTP side, serve()
 * starts a local HttpServer whose handler appends every request body to posts and answers from a
 * fixed list of replies. The click test points HttpPoster.baseUrl at that server and restores the
 * old value in a finally block, and stopServer() shuts down whatever server a test left running.
 */
package com.selravel.a;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.selravel.forcemeter.HttpPoster;
import com.selravel.forcemeter.ScoreUtils;
import com.smaato.SOMA.i;
import com.smaato.SOMA.j;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Null until serve() runs; a test that stops the server itself sets this back to null so
	 * stopServer() does not stop it a second time.
	 */
	private HttpServer server;

	/**
	 * Written by the server's handler thread and read by the test thread, hence a copy-on-write
	 * list; it keeps the bodies in arrival order.
	 */
	private final List<String> posts = new CopyOnWriteArrayList<>();

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts a server on this machine that records each post and gives the replies in turn. */
	private String serve(String path, String... replies) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, exchange -> {
			posts.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
			// The nth post gets the nth reply and every later post repeats the last one: with
			// three replies, the fourth post picks index min(4, 3) - 1 = 2. The body is added
			// first, so the size is never 0 here.
			byte[] reply = replies[Math.min(posts.size(), replies.length) - 1].getBytes(UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		// The URL ends with a slash, so callers append a path without one, as "form" in the last
		// test.
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle() {
		// Runs the callbacks queued on the main looper; until then no banner has reported an ad.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheFirstReadyNetworkAndRepicksWhenItFails() {
		AdRotationView rotator = new AdRotationView(activity());
		assertFalse(rotator.showing);
		idle();
		assertTrue(rotator.showing);
		assertEquals(1, rotator.getChildCount());
		SmaatoAdView smaato = (SmaatoAdView) rotator.getChildAt(0);

		// A failure report with null status and reason is enough: the shown banner is marked not
		// loaded and the rotator moves on to the next network in order.
		new SmaatoListener(smaato).a((j) null, (i) null);
		assertFalse(smaato.loaded);
		assertTrue(rotator.getChildAt(0) instanceof MobclixAdView);
		// a failure of a network that isn't showing changes nothing
		MobclixAdView mobclix = (MobclixAdView) rotator.getChildAt(0);
		new SmaatoListener(smaato).a((j) null, (i) null);
		assertSame(mobclix, rotator.getChildAt(0));
	}

	@Test
	public void rotateShiftsTheOrderAndDestroysTheOldAdMobBanner() throws Exception {
		AdRotationView rotator = new AdRotationView(activity());
		Field admobView = AdRotationView.class.getDeclaredField("admobView");
		admobView.setAccessible(true);
		AdMobView discarded = (AdMobView) admobView.get(rotator);
		// Rotation moves the first name to the end: the default order becomes MobClix, AdMob,
		// Smaato, so the Mobclix banner is shown next.
		rotator.rotateNetworkOrder();
		idle();
		// the discarded banner was destroyed before its ad came, so it reports nothing
		assertFalse(discarded.loaded);
		assertTrue(rotator.getChildAt(0) instanceof MobclixAdView);

		// A second rotation gives AdMob, Smaato, MobClix and takes down the shown banner at once,
		// before any new ad arrives.
		rotator.rotateNetworkOrder();
		assertArrayEquals(new String[] {"AdMob", "Smaato", "MobClix"}, rotator.networkOrder);
		assertFalse(rotator.showing);
		assertEquals(0, rotator.getChildCount());
		idle();
		assertTrue(rotator.getChildAt(0) instanceof AdMobView);
	}

	@Test
	public void priorityReplyReplacesTheOrder() {
		AdRotationView rotator = new AdRotationView(activity());
		PriorityHandler handler = new PriorityHandler(rotator);
		// the priority page can't be reached here: the default order stays
		new PriorityFetchTask(rotator, handler).run();
		idle();
		assertArrayEquals(new String[] {"Smaato", "MobClix", "AdMob"}, rotator.networkOrder);

		// A message whose object is names joined by "~;~" replaces the whole order with those
		// names, here two instead of three.
		handler.sendMessage(Message.obtain(handler, 0, "AdMob~;~Smaato"));
		idle();
		assertArrayEquals(new String[] {"AdMob", "Smaato"}, rotator.networkOrder);
	}

	@Test
	public void mobclixClickIsTrackedUntilTheServerAnswers() throws Exception {
		String site = HttpPoster.baseUrl;
		// Replies "Disconnected" twice and then "OK", so a tracker that retries until the server
		// answers sends exactly three posts.
		HttpPoster.baseUrl = serve("/adTracker.php", "Disconnected", "Disconnected", "OK");
		try {
			Activity activity = activity();
			shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("3569380356");
			AdRotationView rotator = new AdRotationView(activity);
			rotator.networkOrder = new String[] {"MobClix", "Smaato", "AdMob"};
			idle();
			MobclixAdView mobclix = (MobclixAdView) rotator.getChildAt(0);

			mobclix.getChildAt(0).performClick();
			// The posts come from another thread: poll every 50 ms, for up to 5 seconds, until
			// three have arrived.
			for (int n = 0; n < 100 && posts.size() < 3; n++) {
				Thread.sleep(50);
			}
			String record = "post0=MobClix&post1=" + ScoreUtils.sha512Hex("3569380356");
			assertEquals(Arrays.asList(record, record, record), posts);
			assertSame(mobclix, rotator.getChildAt(0));
		} finally {
			HttpPoster.baseUrl = site;
		}
	}

	@Test
	public void postValuesSendsNumberedFieldsAndTellsWhenDisconnected() throws Exception {
		String url = serve("/form", "thanks") + "form";
		// Values are split on ";" into post0, post1 and so on, then form-encoded: "a b" becomes
		// a+b and "c&d" becomes c%26d.
		assertEquals("thanks", HttpPoster.postValues("a b;c&d", url));
		assertEquals(Arrays.asList("post0=a+b&post1=c%26d"), posts);

		// With the server gone the connection fails, and postValues returns "Disconnected" instead
		// of throwing.
		server.stop(0);
		server = null;
		assertEquals("Disconnected", HttpPoster.postValues("a", url));
	}
}
