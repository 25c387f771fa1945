/*
 * The loop builds each started activity from its intent, so it ends only on a screen that starts
 * nothing, and that screen's texts are printed.
 */
package com.fenmemex.followme.slovenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import tourguide.FeedServer;

/**
 * The README's start command: launches AppStartup under Robolectric as the host would, with the
 * feed stand-in answering, follows the screens it opens and prints the texts of the last one.
 */
public class StartApp extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		HttpServer feed = FeedServer.start();
		try {
			Activity shown = Robolectric.buildActivity(AppStartup.class).setup().get();
			Intent next;
			while ((next = shadowOf(shown).getNextStartedActivity()) != null) {
				// Robolectric builds from a Class, so the intent's class name is loaded by
				// reflection; the cast is unchecked, which is why the warning is suppressed.
				Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				shown = Robolectric.buildActivity(screen, next).setup().get();
			}
			System.out.println("== " + shown.getClass().getSimpleName());
			for (String text : texts(shown.getWindow().getDecorView())) {
				System.out.println(text);
			}
		} finally {
			// Runs even when a step throws.
			feed.stop(0);
		}
	}
}
