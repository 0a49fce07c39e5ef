/* Stand-in for the Google Maps Android API; not the real library. */
package com.google.android.gms.maps.model;

import android.view.View;

/** A marker on the map; moving it redraws the map's view. */
public final class Marker {

	private LatLng position;
	private final String title;
	private final View view;

	public Marker(LatLng position, String title, View view) {
		this.position = position;
		this.title = title;
		this.view = view;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		view.invalidate();
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
