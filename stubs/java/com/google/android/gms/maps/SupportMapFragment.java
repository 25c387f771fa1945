/*
 * Stand-in for Google Maps' SupportMapFragment: the maps renderer needs Play services, which no
 * host here has. Only the members MapActivity calls. The "map" is a list of its markers' titles.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout markers = new LinearLayout(getActivity());
		markers.setOrientation(LinearLayout.VERTICAL);
		map = new GoogleMap(markers);
		ScrollView view = new ScrollView(getActivity());
		view.addView(markers);
		return view;
	}

	/**
	 * Hands the map to the callback; call it once the view is created.
	 */
	public void getMapAsync(OnMapReadyCallback callback) {
		// Calls back at once; Google Maps calls back later, once the map is ready.
		callback.onMapReady(map);
	}
}
