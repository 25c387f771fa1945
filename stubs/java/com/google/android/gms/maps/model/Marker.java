/*
 * Stand-in for Google Maps' Marker (see SupportMapFragment): GoogleMap makes one for each
 * added marker.
 */
package com.google.android.gms.maps.model;

/**
 * Empty, unlike Google Maps' Marker.
 */
public final class Marker {
}
