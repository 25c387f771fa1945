/*
 * Base class for the Robolectric tests. The tests run against the app's real resources, read the
 * bundled list from src/main/assets, and use idleUntil to drive the main looper until asynchronous
 * work such as list loading or mail tasks has produced its result. startMain builds the intent
 * AppStartup sends, and rows and texts flatten a ListView into strings for comparison.
 */
package com.fenmemex.followme.slovenia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tourguide.FeedServer;

/**
 * What the tests share: the app, its saved language, the bundled list, and ways to wait for
 * and read the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	final Application app = RuntimeEnvironment.getApplication();

	/** The feed's host leads to a closed port here, unless a test starts the feed stand-in. */
	@BeforeClass
	public static void noFeed() throws IOException {
		FeedServer.start().stop(0);
	}

	SharedPreferences prefs() {
		return app.getSharedPreferences(AppStartup.PREFS_NAME, 0);
	}

	static String bundledList() throws IOException {
		// A relative path, so the tests must run with the module directory as the working
		// directory.
		return new String(Files.readAllBytes(Paths.get("src/main/assets/list")), "UTF-8");
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// One idle pass first runs work already queued, so a condition that is met at once returns
		// without sleeping.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.call() && System.currentTimeMillis() < end) {
			// The sleep gives background threads real time; idleFor then advances the looper clock
			// by 100 ms so that delayed posts run.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		// Checked once more after the loop, so a timeout fails the test instead of returning
		// quietly.
		assertTrue("timed out", done.call());
	}

	/** The activity that a started next, waiting for its background work. */
	static Intent nextStarted(final Activity a) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued, so getNextStartedActivity below returns that same
				// intent.
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(a).getNextStartedActivity();
	}

	/** MainActivity as AppStartup starts it, in English, with the bundled list. */
	MainActivity startMain(boolean internet) throws Exception {
		// Saved before the activity is built, because its first list reads the language while
		// loading.
		prefs().edit().putString("language", "2").commit();
		Intent intent = new Intent(app, MainActivity.class).putExtra("json", bundledList())
				.putExtra("subC", "").putExtra("menu", "show").putExtra("internet", internet);
		// setup drives create, start and resume, so the fragment transactions in onCreate are
		// committed.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		rows((ListView) main.findViewById(R.id.lst_videos)); // the first list has loaded
		return main;
	}

	/** The texts of every TextView below v, in order. */
	static List<String> texts(View v) {
		List<String> texts = new ArrayList<String>();
		if (v instanceof TextView) {
			texts.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The rows of the list once it has loaded, each as the texts it shows. */
	static List<List<String>> rows(final ListView list) throws Exception {
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, unaffected by what is on
			// screen.
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}
}
