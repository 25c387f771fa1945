/*
 * Sets the inherited events flag in its constructor, so it is already true when onMapReady reads
 * it.
 */
package com.fenmemex.followme.slovenia;

/**
 * The map of the items that have events; a marker opens the item with its events pop-up.
 */
public class MapEventsActivity extends MapActivity {

	public MapEventsActivity() {
		events = true;
	}
}
