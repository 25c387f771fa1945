/*
 * Builds the markers from the static MainActivity.json once the map is ready. Each marker's JSON
 * item is remembered, so a tap on its info window can open SubActivity with that item's fields.
 * getMapAsync in onActivityCreated triggers onMapReady. events narrows the markers to items that
 * have an event in the saved language, and it is passed on to SubActivity.
 */
package com.fenmemex.followme.slovenia;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map with a marker, titled with its name in the saved language, for each item of
 * MainActivity.json that has coordinates. A marker's info window opens the item in SubActivity.
 */
public class MapActivity extends SupportMapFragment implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

	/**
	 * Set by MapEventsActivity: only items with events, opened with their events pop-up.
	 */
	boolean events = false;
	/**
	 * Filled by onMapReady and read by onInfoWindowClick; the map's Marker objects are the keys.
	 */
	HashMap<Marker, JSONObject> markers = new HashMap<Marker, JSONObject>();

	public MapActivity() {}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		String prefix = MainActivity.langPrefix(getActivity());
		try {
			JSONArray items = new JSONObject(MainActivity.json).getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				// Coordinates are stored as strings: empty ones are skipped, and getDouble parses
				// the rest. A missing key throws and ends the loop, keeping the markers placed so
				// far.
				if (item.getString("latitude").matches("") || item.getString("longitude").matches("")
						|| (events && item.getString(prefix + "event").matches(""))) {
					continue;
				}
				LatLng position = new LatLng(item.getDouble("latitude"), item.getDouble("longitude"));
				markers.put(map.addMarker(new MarkerOptions().position(position).title(item.getString(prefix + "name"))), item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Set after the loop, so the listener is registered even when parsing stops partway.
		map.setOnInfoWindowClickListener(this);
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		JSONObject item = markers.get(marker);
		Intent i = new Intent(getActivity().getApplicationContext(), SubActivity.class);
		// optString returns "" for a missing key instead of throwing.
		i.putExtra("id", item.optString("id"));
		i.putExtra("json", MainActivity.json);
		i.putExtra("dist", item.optString("distance"));
		i.putExtra("image", item.optString("logo"));
		i.putExtra("event", events);
		startActivity(i);
	}
}
