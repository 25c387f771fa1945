/*
 * Takes a one-time snapshot of a cached location when constructed; it never asks for updates, so
 * the coordinates stay as they were at construction.
 */
package com.fenmemex.followme.slovenia;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known location of the GPS or, failing that, the network provider, where enabled.
 */
public class GPSTracker {

	private Location location;

	public GPSTracker(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			// The null check lets GPS win: the network provider is asked only when GPS is disabled
			// or has no cached fix.
			if (location == null && lm.isProviderEnabled(provider)) {
				location = lm.getLastKnownLocation(provider);
			}
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	/**
	 * Valid only when canGetLocation is true; otherwise location is null and this throws
	 * NullPointerException.
	 */
	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}
}
