/*
 * Exercises MainActivity end to end: side menu picks, the online and offline category sets, the
 * subcategory filter round trip through FilterActivity, an embassy row's dialog, and VideoList's
 * fresh copies. Each test starts from startMain and reads lists through rows, so it waits for them
 * to load.
 */
package com.fenmemex.followme.slovenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fenmemex.followmeslovenia.adapter.MenuAdapter;
import com.fenmemex.followmeslovenia.model.VideoItem;
import com.fenmemex.followmeslovenia.model.VideoList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTest {

	/** The side menu's categories, in order. */
	static List<String> menuCats(MainActivity main) {
		// Read from the adapter's MenuItems, so a category's index here equals the row position
		// that pick clicks.
		MenuAdapter menu = (MenuAdapter) ((ListView) main.findViewById(R.id.lst_menu)).getAdapter();
		List<String> cats = new ArrayList<String>();
		for (int i = 0; i < menu.getCount(); i++) {
			cats.add(menu.getItem(i).get_cat());
		}
		return cats;
	}

	/** Picks cat in the side menu, as a tap does. */
	static void pick(MainActivity main, String cat) {
		ListView menu = (ListView) main.findViewById(R.id.lst_menu);
		menu.performItemClick(null, menuCats(main).indexOf(cat), 0);
	}

	/** The list of the content shown once pending changes are done. */
	static ListView list(MainActivity main) {
		// Idling first commits pending fragment transactions, so findViewById finds the new
		// content's list.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (ListView) main.findViewById(R.id.lst_videos);
	}

	@Test
	public void pickingACategoryListsItsItems() throws Exception {
		MainActivity main = startMain(true);
		// Showing because startMain passes menu=show.
		assertTrue(MainActivity.menu.isMenuShowing());
		pick(main, "cuisine");
		list(main);
		// Kept so the test can check later that a replaced fragment still finishes loading.
		SwipeActivity left = (SwipeActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// The static json is edited before the pick because switchContent reloads lstVideos from
		// it.
		MainActivity.json = MainActivity.json.replaceFirst("\"distance\": null", "\"distance\": \"1.2 km\""); // Ljubljana is 1.2 km away, Bled has no distance
		pick(main, "destinations");
		// switchContent calls showContent, which closes the menu.
		assertFalse(MainActivity.menu.isMenuShowing());
		assertEquals("DESTINATIONS", MainActivity.theTitle.getText().toString());
		ListView list = list(main);
		List<List<String>> rows = rows(list);
		assertEquals(2, rows.size());
		// Row order: name, address, distance, population, altitude with " m" added (295 becomes
		// "295 m"), then two empty contact fields.
		assertEquals(Arrays.asList("Ljubljana", "Prešernov trg 1, Ljubljana", "1.2 km", "295504", "295 m", "", ""), rows.get(0));
		assertEquals("Bled", rows.get(1).get(0));
		View recycled = list.getAdapter().getView(0, null, list);
		// Reusing the first row's view for the second must clear the distance instead of keeping
		// "1.2 km".
		assertEquals("", texts(list.getAdapter().getView(1, recycled, list)).get(2));
		rows(left.listView); // cuisine, left before it loaded, still loads without a crash
	}

	@Test
	public void nearbyLeavesOutDestinationsAndEmbassiesAndIsOnlyOfferedOnline() throws Exception {
		MainActivity main = startMain(true);
		assertEquals("nearby", MainActivity.cat);
		List<List<String>> rows = rows(list(main));
		// Online, nearby lists every item outside destinations and embassies, which is 11 rows.
		assertEquals(11, rows.size());
		for (List<String> row : rows) {
			assertFalse(row.get(0), Arrays.asList("Ljubljana", "Bled", "Embassy").contains(row.get(0)));
		}

		// Offline, the screen starts on destinations and the menu has no nearby entry.
		main = startMain(false);
		assertEquals("destinations", MainActivity.cat);
		assertFalse(menuCats(main).contains("nearby"));
		assertEquals(2, rows(list(main)).size());
	}

	@Test
	public void theFilterListsOnlyTheTickedSubcategories() throws Exception {
		MainActivity main = startMain(true);
		pick(main, "cuisine");
		assertEquals(2, rows(list(main)).size());
		// filter does not read its View argument, so null is passed.
		main.filter(null);
		Intent toFilter = shadowOf(main).getNextStartedActivity();
		// Feed order with repeats dropped: restaurant before bar, each once.
		assertEquals("[restaurant, bar]", toFilter.getStringExtra("allSubs"));

		FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, toFilter).setup().get();
		CheckBox bar = (CheckBox) filter.findViewById(R.id.checkBox1);
		// With an empty subC every box starts ticked.
		assertTrue(bar.isChecked());
		bar.performClick();
		filter.findViewById(R.id.button2).performClick();
		Intent back = shadowOf(filter).getNextStartedActivity();
		// The selection comes back in the bracketed list form that loadVideos parses.
		assertEquals("[restaurant]", back.getStringExtra("subC"));

		// The returned intent has no internet extra, so cat keeps "cuisine" from the static field.
		main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		assertEquals("cuisine", MainActivity.cat);
		List<List<String>> rows = rows(list(main));
		assertEquals(1, rows.size());
		assertEquals("Inn by the Bridge", rows.get(0).get(0));

		// A menu pick reloads with an empty filter, so both cuisine items are listed again.
		pick(main, "cuisine");
		assertEquals(2, rows(list(main)).size());
	}

	@Test
	public void anEmbassyRowOffersItsActionsAndDials() throws Exception {
		MainActivity main = startMain(true);
		// switchContent is called directly; it accepts any category string and title id.
		main.switchContent(new SwipeActivity(), "embassies", R.string.embassy_action);
		List<List<String>> rows = rows(list(main));
		// An embassy row leaves distance, population and altitude empty and shows the phone and
		// email with "T: " and "E: " prefixes.
		assertEquals(Arrays.asList("Embassy", "Trg republike 3, Ljubljana", "", "", "", "T: +386 1 400 00 00", "E: embassy@mail.example"), rows.get(0));

		list(main).performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's item 1 is the call action.
		shadowOf(dialog).clickOnItem(1);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number keeps its spaces in the tel: URI.
		assertEquals("tel:+386 1 400 00 00", dial.getData().toString());
	}

	@Test
	public void theVideoListIsNewOnEachCallWithTheEmbassies() {
		ArrayList<VideoItem> first = VideoList.getVideoList();
		// Each call builds a new list, so clearing one copy leaves the next one whole, with
		// embassies first.
		assertNotSame(first, VideoList.getVideoList());
		first.clear();
		assertEquals("embassies", VideoList.getVideoList().get(0).get_cat());
	}
}
