/* Stand-in for the Google Maps Android API; not the real library. */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Draws each marker as a dot and its title around the camera target, and turns a tap into a LatLng
 * for the map's click listener. One projection serves both: 256 pixels span the world's 360
 * degrees at zoom 0, twice as many at each zoom level.
 */
public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map.view = new View(getActivity()) {

			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			private float pixelsPerDegree() {
				// Latitude scales like longitude here, unlike the real map's Mercator projection.
				return (float) (256 * Math.pow(2, map.camera.zoom) / 360);
			}

			@Override
			protected void onDraw(Canvas canvas) {
				canvas.drawColor(0xFFE8F0E0);
				paint.setTextSize(32);
				for (Marker marker : map.markers) {
					float x = getWidth() / 2f + (float) (marker.getPosition().longitude - map.camera.target.longitude) * pixelsPerDegree();
					float y = getHeight() / 2f - (float) (marker.getPosition().latitude - map.camera.target.latitude) * pixelsPerDegree();
					paint.setColor(0xFFD32F2F);
					canvas.drawCircle(x, y, 12, paint);
					paint.setColor(0xFF212121);
					canvas.drawText(marker.getTitle(), x + 16, y - 16, paint);
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
					map.clickListener.onMapClick(new LatLng(map.camera.target.latitude - (event.getY() - getHeight() / 2f) / pixelsPerDegree(),
							map.camera.target.longitude + (event.getX() - getWidth() / 2f) / pixelsPerDegree()));
				}
				return true;
			}
		};
		return map.view;
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		// Calls back at once; the real map calls back later.
		callback.onMapReady(map);
	}
}
