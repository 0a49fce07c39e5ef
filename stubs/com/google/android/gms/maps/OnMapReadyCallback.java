/* Stand-in for the Google Maps Android API; not the real library. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

	void onMapReady(GoogleMap googleMap);
}
