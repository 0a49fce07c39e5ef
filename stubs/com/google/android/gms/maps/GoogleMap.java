/* Stand-in for the Google Maps Android API; not the real library. */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Holds the markers and the camera that MapFragment's view draws. */
public class GoogleMap {

	final List<Marker> markers = new ArrayList<Marker>();
	CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
	OnMapClickListener clickListener;
	View view;

	public interface OnMapClickListener {

		void onMapClick(LatLng point);
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition(), options.getTitle(), view);
		markers.add(marker);
		// In this stub view is null until MapFragment creates it, and then this throws; the real
		// map has no such need.
		view.invalidate();
		return marker;
	}

	public final void moveCamera(CameraUpdate update) {
		camera = update.position;
		view.invalidate();
	}

	public final CameraPosition getCameraPosition() {
		return camera;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}
}
