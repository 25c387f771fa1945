/*
 * Hosts the side menu and the content fragment, and turns the JSON feed passed in the intent into
 * lstVideos for the current subcategory filter. Static fields carry state across screens: json,
 * cat, titleId and internet outlive a restart from FilterActivity, which does not resend internet.
 * onCreate must run before switchContent, filter or the fragments touch menu, theTitle or
 * lstVideos. filter finishes this activity, and FilterActivity then starts a new one with the
 * picked subcategories.
 */
package com.fenmemex.followme.slovenia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.fenmemex.followmeslovenia.model.VideoItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen: a title bar, the side menu with MenuFragment and the content of the picked
 * category. Its statics are what the fragments and SubActivity read.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Stays true until a launch that carries the internet extra sets it.
	 */
	public static boolean internet = true;
	public static File filesDir;
	public static String cat, json;
	public static int titleId;
	public static TextView theTitle;
	public static SlidingMenu menu;
	public static ArrayList<VideoItem> lstVideos;
	public static Context context;
	/**
	 * The ticked subcategories in the "[a, b]" form FilterActivity sends; empty shows all.
	 */
	String subC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Bundle extras = getIntent().getExtras();
		// The extras must hold json, menu and subC. A missing one yields null, and the later
		// matches or replace calls on it throw.
		json = extras.getString("json");
		filesDir = getFilesDir();
		context = this;
		theTitle = (TextView) findViewById(R.id.tv_title);

		// Only AppStartup sends "internet"; FilterActivity returns to the last category.
		if (extras.containsKey("internet")) {
			internet = extras.getBoolean("internet");
			// For example, internet=false opens on destinations with the destinations title, and
			// the tests expect nearby to be absent from the menu then.
			cat = internet ? "nearby" : "destinations";
			titleId = internet ? R.string.txt_menu_nearby : R.string.txt_menu_destinations;
		}

		menu = new SlidingMenu(this);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new MenuFragment()).commit();
		// matches with a plain literal compares the whole string, so only exactly "show" opens the
		// menu.
		if (extras.getString("menu").matches("show")) {
			menu.showMenu();
		}

		// The filter sent by FilterActivity applies only to this first list; switchContent later
		// reloads with an empty filter.
		loadVideos(extras.getString("subC"));
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new SwipeActivity()).commit();
	}

	/**
	 * Shows fragment as the content for category cat, with all of its items.
	 */
	public void switchContent(Fragment fragment, String cat, int titleId) {
		MainActivity.cat = cat;
		MainActivity.titleId = titleId;
		// Upper-casing uses English rules, so the title does not change with the device locale;
		// "destinations" becomes "DESTINATIONS".
		theTitle.setText(getString(titleId).toUpperCase(Locale.ENGLISH));
		// An empty filter lists every item, so picking a category from the menu drops any earlier
		// subcategory ticks.
		loadVideos("");
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		menu.showContent();
	}

	/**
	 * The prefix of the item keys in the saved language: "en_", "it_", or none for Slovenian.
	 */
	public static String langPrefix(Context c) {
		String lang = c.getSharedPreferences(AppStartup.PREFS_NAME, MODE_PRIVATE).getString("language", "0");
		// A saved "2" gives "en_", so names are read from "en_name". "1", any other value, or
		// nothing saved (the default "0") gives "" and the bare "name" key.
		return lang.matches("2") ? "en_" : lang.matches("3") ? "it_" : "";
	}

	/**
	 * Fills lstVideos with the items of json whose subcategory is in subC, or all when it is empty.
	 */
	void loadVideos(String subC) {
		// Kept so that filter can hand the current ticks back to FilterActivity.
		this.subC = subC;
		List<String> subs = new ArrayList<String>();
		// "[restaurant, bar]" becomes [restaurant, bar]. An empty subC gives [""], which is never
		// consulted because the empty check below lists everything.
		for (String sub : subC.replace("[", "").replace("]", "").split(",")) {
			subs.add(sub.trim());
		}
		String prefix = langPrefix(this);
		lstVideos = new ArrayList<VideoItem>();
		try {
			// Only the subcategory is checked here, not cat. Every item with a listed subcategory,
			// or every item when subC is empty, is added.
			JSONArray items = new JSONObject(json).getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject o = items.getJSONObject(i);
				if (subC.matches("") || subs.contains(o.getString("subcategory"))) {
					// altitude uses optInt, so a missing or non-numeric value becomes 0. Every
					// other key is required. The address goes into VideoItem's desc slot.
					lstVideos.add(new VideoItem(o.getInt("id"), o.getString("category"), o.getString("distance"),
							o.getString("phone"), o.getString("email"), o.getString("web"), o.optInt("altitude"),
							o.getString("population"), o.getString(prefix + "name"), o.getString("logo"),
							o.getString("address"), false));
				}
			}
		} catch (JSONException e) {
			// A missing key or malformed json ends the loop. Items added before the failure stay
			// in lstVideos; the rest are lost.
			e.printStackTrace();
		}
	}

	public void toggleMenu(View v) {
		menu.toggle();
	}

	/**
	 * Opens FilterActivity with the subcategories of the current category, as the list picks
	 * them, and the ticked ones.
	 */
	public void filter(View v) {
		// LinkedHashSet drops repeats but keeps first-seen order: subcategories restaurant, bar,
		// restaurant give "[restaurant, bar]".
		Set<String> allSubs = new LinkedHashSet<String>();
		try {
			JSONArray items = new JSONObject(json).getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject o = items.getJSONObject(i);
				String c = o.getString("category");
				// nearby takes every category except destinations and embassies. Any other cat
				// takes only items of exactly that category.
				if (cat.matches("nearby") ? !c.matches("destinations") && !c.matches("embassies") : c.matches(cat)) {
					allSubs.add(o.getString("subcategory"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this, FilterActivity.class);
		intent.putExtra("json", json);
		// Set.toString produces the same "[a, b]" form that loadVideos parses.
		intent.putExtra("allSubs", allSubs.toString());
		intent.putExtra("selected", subC);
		startActivity(intent);
		// Finished because FilterActivity starts a new MainActivity rather than returning a
		// result.
		finish();
	}
}
