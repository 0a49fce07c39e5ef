/* Stand-in for the Google Maps Android API; not the real library. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** The camera position that GoogleMap.moveCamera moves to. */
public final class CameraUpdate {

	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
