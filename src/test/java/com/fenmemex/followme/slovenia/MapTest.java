/*
 * Robolectric tests of the map screens and the info screen: each test starts MainActivity, picks a
 * screen, and reads the marker titles that GoogleMap shows as text views in the content frame.
 * tapMarker clicks one title and returns the activity that the click asked to start, and the tests
 * then check its class and extras.
 */
package com.fenmemex.followme.slovenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MapTest extends AppTest {

	/** The content's view once pending changes are done. */
	static View content(MainActivity main) {
		// Queued main-thread work, such as putting in the picked screen, runs only when the looper
		// is idled.
		shadowOf(Looper.getMainLooper()).idle();
		return main.findViewById(R.id.content_frame);
	}

	/** Taps the marker titled title on the map shown, and gives the screen it opens. */
	static Intent tapMarker(MainActivity main, String title) {
		ArrayList<View> found = new ArrayList<View>();
		// The match ignores case and accepts any text that contains title, so get(0) is the first
		// such view in layout order, and it throws when no view shows the title.
		content(main).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// Null when the click started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void theMapHasAMarkerForEachItemThatOpensIt() throws Exception {
		MainActivity main = startMain(true);
		MainScreenTest.pick(main, "map");
		List<String> markers = texts(content(main));
		assertEquals(14, markers.size());
		assertTrue(markers.contains("Lipa Hotel"));

		Intent detail = tapMarker(main, "Lipa Hotel");
		assertEquals(SubActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("id"));
		assertEquals("place.jpg", detail.getStringExtra("image"));
		assertEquals(MainActivity.json, detail.getStringExtra("json"));
	}

	@Test
	public void theEventsMapHoldsItemsWithEventsAndOpensTheirEvents() throws Exception {
		MainActivity main = startMain(true);
		MainScreenTest.pick(main, "events");
		assertEquals(Arrays.asList("Ljubljana", "Bled", "Cankar Hall"), texts(content(main)));

		Intent detail = tapMarker(main, "Bled");
		assertTrue(detail.getBooleanExtra("event", false));
		// For an event item, SubActivity starts SubEvents by itself while it is being set up.
		SubActivity sub = Robolectric.buildActivity(SubActivity.class, detail).setup().get();
		Intent events = shadowOf(sub).getNextStartedActivity();
		assertEquals(SubEvents.class.getName(), events.getComponent().getClassName());
		assertEquals("Farmers' day", events.getStringExtra("events"));
	}

	@Test
	public void theInfoButtonShowsTheInfoText() throws Exception {
		MainActivity main = startMain(true);
		main.findViewById(R.id.imgInfo).performClick();
		assertEquals(Arrays.asList(app.getString(R.string.info_text)), texts(content(main)));
		assertEquals("INFO", MainActivity.theTitle.getText().toString());
	}
}
