/*
 * Robolectric tests of where AppStartup goes. With no saved language it goes to ChooseLanguage,
 * which saves the pick and starts AppStartup again; with one it goes to MainActivity, passing the
 * item list as json and an internet flag. The list comes from FeedServer when online, from the
 * saved list file when offline, and from the bundled list when the fetch fails. Each test sets
 * preferences, location, network and files before building the activity, which it takes only up to
 * create.
 */
package com.fenmemex.followme.slovenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import tourguide.FeedServer;

public class StartupTest extends AppTest {

	@Test
	public void withoutALanguageTheChooserOpensAndAPickIsSaved() throws Exception {
		AppStartup start = Robolectric.buildActivity(AppStartup.class).create().get();
		Intent choose = shadowOf(start).getNextStartedActivity();
		assertEquals(ChooseLanguage.class.getName(), choose.getComponent().getClassName());
		assertTrue(start.isFinishing());

		ChooseLanguage chooser = Robolectric.buildActivity(ChooseLanguage.class, choose).setup().get();
		// The chooser's language views are found by tag, and the tag that is clicked is the value
		// that gets saved.
		chooser.findViewById(android.R.id.content).findViewWithTag("3").performClick();
		assertEquals("3", prefs().getString("language", null));
		assertEquals(AppStartup.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void onlineStartSavesTheFeedFetchesMissingImagesAndOpensMain() throws Exception {
		HttpServer feed = FeedServer.start();
		try {
			prefs().edit().putString("language", "3").commit();
			LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
			// GPS on and a simulated fix give AppStartup a position, and FeedServer then measures
			// each item from it; the distance check below relies on this.
			shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			Location here = new Location(LocationManager.GPS_PROVIDER);
			here.setLatitude(46.0511);
			here.setLongitude(14.5051);
			shadowOf(lm).simulateLocation(here);

			AppStartup start = Robolectric.buildActivity(AppStartup.class).create().get();
			assertEquals("it", start.getResources().getConfiguration().locale.getLanguage());
			Intent main = nextStarted(start);

			assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
			String json = main.getStringExtra("json");
			// The json doubles as the failure message; the distance is FeedServer's great-circle
			// result to one decimal, so it shows that the fix reached the server.
			assertTrue(json, json.contains("Pirano") && json.contains("\"distance\":\"93.0 km\""));
			// The saved list file must hold exactly the json handed to MainActivity.
			assertEquals(json, new String(Files.readAllBytes(new File(app.getFilesDir(), "list").toPath()), "UTF-8"));
			assertTrue(new File(app.getFilesDir(), "piran.jpg").length() > 0);
			// Images are fetched into the files dir only when they are not bundled with the app,
			// as the message says for place.jpg.
			assertFalse("bundled images are not fetched", new File(app.getFilesDir(), "place.jpg").exists());
			assertTrue(main.getBooleanExtra("internet", false));
		} finally {
			feed.stop(0);
		}
	}

	@Test
	public void offlineWithAMissingImageAsksAndNotNowOpensMainOffline() throws Exception {
		prefs().edit().putString("language", "2").commit();
		// A null active network makes the device read as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Files.copy(Paths.get("stubs/feed/items.json"), new File(app.getFilesDir(), "list").toPath());

		AppStartup start = Robolectric.buildActivity(AppStartup.class).create().get();
		// The saved list names piran.jpg, which the files dir lacks, so AppStartup asks before
		// going on.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.noconnection), shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent main = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getStringExtra("json").contains("Piran"));
		assertFalse(main.getBooleanExtra("internet", true));
	}

	@Test
	public void offlineWithEveryLogoAtHandOpensMainOnceWithoutAsking() throws Exception {
		prefs().edit().putString("language", "2").commit();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Every place.jpg is blanked and piran.jpg is copied in, so no image named in the list is
		// missing and no dialog is expected.
		String oneWithoutLogo = new String(Files.readAllBytes(Paths.get("stubs/feed/items.json")), "UTF-8").replace("place.jpg", "");
		Files.write(new File(app.getFilesDir(), "list").toPath(), oneWithoutLogo.getBytes("UTF-8"));
		Files.copy(Paths.get("stubs/feed/images/piran.jpg"), new File(app.getFilesDir(), "piran.jpg").toPath());

		AppStartup start = Robolectric.buildActivity(AppStartup.class).create().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		// A second start would show up here, so null proves that MainActivity was started once.
		assertNull("MainActivity opens once", shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void aFailingFeedFallsBackToTheBundledList() throws Exception {
		prefs().edit().putString("language", "2").commit();
		// No FeedServer runs in this test, so the fetch gets no answer and AppStartup must use the
		// bundled list.
		AppStartup start = Robolectric.buildActivity(AppStartup.class).create().get();
		Intent main = nextStarted(start);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(bundledList(), main.getStringExtra("json"));
	}
}
