/*
 * Stand-in for Google Maps' GoogleMap (see SupportMapFragment): it keeps the markers and shows
 * each one's title; a tap on a title stands for a tap on the marker's info window.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	private final ViewGroup view;
	private OnInfoWindowClickListener infoWindowClickListener;

	GoogleMap(ViewGroup view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker();
		TextView title = new TextView(view.getContext());
		title.setText(options.getTitle());
		// Unlike Google Maps, each title is always shown, and one click on it fires the info
		// window listener.
		title.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (infoWindowClickListener != null) {
					infoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		view.addView(title);
		return marker;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}
}
