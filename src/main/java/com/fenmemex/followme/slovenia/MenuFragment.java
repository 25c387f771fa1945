/*
 * Builds the side menu as a list of entries and, on a tap, asks the hosting MainActivity to show
 * that entry's content. initialiseMenuItems fills lstMenuItems through addMenuItem and binds it to
 * a MenuAdapter. onItemClick reuses the fragment cached on the tapped item, or creates and caches
 * one, then passes it to switchFragment. The info button builds its own content on each press and
 * bypasses the cache.
 */
package com.fenmemex.followme.slovenia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.fenmemex.followmeslovenia.adapter.MenuAdapter;
import com.fenmemex.followmeslovenia.model.MenuItem;

import java.util.ArrayList;

public class MenuFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	View vw_layout;
	ListView listView;
	ArrayList<MenuItem> lstMenuItems;
	ImageButton btnSearch;
	ImageButton info;
	EditText searchfield;
	/**
	 * Static, so every MenuFragment instance shares the last content chosen from the list.
	 */
	public static Fragment newContent = null;

	public MenuFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/* Null check the ViewGroup container */
		if (container == null)
			return null;

		vw_layout = inflater.inflate(R.layout.fragment_menu, container, false);

		/* initiate listview */
		initialiseMenuItems(savedInstanceState);

		info = (ImageButton) vw_layout.findViewById(R.id.imgInfo);
		info.setOnClickListener(this);

		return vw_layout;
	}

	/**
	 * REGISTER ALL THE MENU ITEMS
	 */
	private void initialiseMenuItems(Bundle savedInstanceState) {
		// Must run after vw_layout is inflated, since the list view is looked up inside it.
		listView = (ListView) vw_layout.findViewById(R.id.lst_menu);
		/**
		 * Create an array of menu items
		 */

		lstMenuItems = new ArrayList<MenuItem>();

		// Entries appear in the order they are added. Each one receives the same Bundle given to
		// onCreateView, which is null on first creation.
		addMenuItem(101, "map", R.string.txt_menu_map, R.drawable.ico_maps,
				MapActivity.class, savedInstanceState);

		// check if device has internet and create "nearby", depending on that
		if (MainActivity.internet) {
			addMenuItem(102, "nearby", R.string.txt_menu_nearby,
					R.drawable.ico_nearby, SwipeActivity.class,
					savedInstanceState);
		}

		addMenuItem(103, "destinations", R.string.txt_menu_destinations,
				R.drawable.ico_destinations, SwipeActivity.class,
				savedInstanceState);

		addMenuItem(104, "events", R.string.txt_menu_events,
				R.drawable.ico_events, MapEventsActivity.class,
				savedInstanceState);

		addMenuItem(1, "accommodation", R.string.accommodation,
				R.drawable.ico_accommodation, SwipeActivity.class,
				savedInstanceState);
		addMenuItem(2, "cuisine", R.string.cuisine, R.drawable.ico_cuisine,
				SwipeActivity.class, savedInstanceState);
		addMenuItem(3, "shopping", R.string.shopping, R.drawable.ico_shopping,
				SwipeActivity.class, savedInstanceState);
		addMenuItem(4, "transport", R.string.transport,
				R.drawable.ico_transport, SwipeActivity.class,
				savedInstanceState);
		addMenuItem(5, "entertainment", R.string.entertainment,
				R.drawable.ico_entertainment, SwipeActivity.class,
				savedInstanceState);
		addMenuItem(6, "showsevents", R.string.shows_events,
				R.drawable.ico_car, SwipeActivity.class, savedInstanceState);
		addMenuItem(7, "sports", R.string.sports, R.drawable.ico_sports,
				SwipeActivity.class, savedInstanceState);
		addMenuItem(8, "beautyhealth", R.string.beauty_health,
				R.drawable.ico_beauty_health, SwipeActivity.class,
				savedInstanceState);
		addMenuItem(9, "cultureart", R.string.culture_art,
				R.drawable.ico_culture_art, SwipeActivity.class,
				savedInstanceState);
		addMenuItem(10, "activeholidays", R.string.active_holidays,
				R.drawable.ico_active_holidays, SwipeActivity.class,
				savedInstanceState);
		listView.setAdapter(new MenuAdapter(getActivity(), lstMenuItems));
		listView.setOnItemClickListener(this);
	}

	private void addMenuItem(int id, String cat, int labelID, int drawableId,
			Class cl, Bundle args) {
		MenuItem mnu = new MenuItem(id, cat, labelID, drawableId, cl, args);
		lstMenuItems.add(mnu);
	}

	@Override
	public void onItemClick(AdapterView<?> adp, View listview,
			int position, long id) {
		// The instanceof check makes the cast safe. Any other adapter is ignored.
		if (adp != null && adp.getAdapter() instanceof MenuAdapter) {
			MenuAdapter menuAdp = (MenuAdapter) adp.getAdapter();
			MenuItem itm = menuAdp.getItem(position);
			newContent = itm.get_fragment();
			int titleId = itm.get_titleRes();
			String cat = itm.get_cat();
			// The first tap creates the fragment from the item's class and arguments and stores it
			// on the item. Later taps on the same entry reuse that instance.
			if (newContent == null) {

				newContent = Fragment.instantiate(getActivity(), itm
						.get_class().getName(), itm.get_args());
				itm.set_fragment(newContent);
			}
			switchFragment(newContent, cat, titleId);
		}
	}

	private void switchFragment(Fragment fragment, String cat, int titleID) {

		// If the fragment is detached or hosted elsewhere, nothing is switched.
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			MainActivity mActivity = (MainActivity) getActivity();
			mActivity.switchContent(fragment, cat, titleID);
		}

	}

	@Override
	public void onClick(View v) {
		// This local variable hides the static field, and a new instance is built on each press.
		Fragment newContent = Fragment.instantiate(getActivity(),
				"com.fenmemex.followme.slovenia.MasterDetailActivity", null);
		((MainActivity) getActivity()).switchContent(newContent, "info", R.string.info);
	}
	

}
