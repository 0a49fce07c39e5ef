/*
 * Shows a map with one origin marker and one destination marker, and saves the pair with the
 * camera zoom and a typed name through LocationDBHelper. onCreate decides the mode from the intent
 * and asks for the map, and onMapReady keeps the map, registers taps and, in the saved-row mode,
 * places both markers from the extras. In live mode onResume subscribes to GPS, and each fix goes
 * through setOrigin, which creates or moves the origin and recentres the camera. The GPS listener
 * and the tap listener both use map, so they rely on onMapReady having run. The menu either opens
 * the saved list or saves, and saving needs both markers.
 */
package com.selredex.gpsplot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selredex.gpsplot.sqlite.LocationDBHelper;

/**
 * The map screen: the origin follows GPS fixes and a tap on the map sets the destination. Started
 * with a saved row's adapter_* extras, it shows that row instead, and GPS does not move it.
 */
public class MainActivity extends Activity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, LocationListener {

	/**
	 * Package-private, like both markers, so the tests read it directly; it is null until
	 * onMapReady.
	 */
	GoogleMap map;
	/**
	 * Null until the first fix (or the saved row); the save menu treats null as "not set yet".
	 */
	Marker originMarker;
	Marker destMarker;
	private LocationManager locationManager;
	/**
	 * Fixed for the activity's life; when true, onResume never requests GPS, so the saved origin
	 * stays put.
	 */
	private boolean savedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only this one key picks the mode; the other adapter_* extras are read later, and Bundle
		// returns 0 for any that is missing.
		savedView = getIntent().hasExtra("adapter_originLat");
		((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
	}

	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		map.setOnMapClickListener(this);
		if (savedView) {
			Bundle extras = getIntent().getExtras();
			// Goes through the tap path, so a later tap moves this same destination marker instead
			// of adding a second one.
			onMapClick(new LatLng(extras.getDouble("adapter_destLat"), extras.getDouble("adapter_destLng")));
			// Centres on the saved origin at the saved zoom, e.g. 1.5, 2.5 at zoom 12 in the
			// tests.
			setOrigin(new LatLng(extras.getDouble("adapter_originLat"), extras.getDouble("adapter_originLng")), extras.getFloat("adapter_zoom"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!savedView) {
			// A minimum time and distance of 0 deliver every fix the provider reports.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so no fixes arrive while the screen is paused.
		locationManager.removeUpdates(this);
	}

	public void onLocationChanged(Location location) {
		// Reuses the current zoom, so only the centre follows the fix: fixes at 10,20 and then
		// 11,21 leave the camera on 11,21.
		setOrigin(new LatLng(location.getLatitude(), location.getLongitude()), map.getCameraPosition().zoom);
	}

	// Devices before API 30 call these, which have no default there.
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Turning the provider off or on changes nothing, so the origin stays at the last fix.
	 */
	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}

	public void onMapClick(LatLng point) {
		// The first tap creates the marker and later taps move it; unlike setOrigin, a tap leaves
		// the camera where it is.
		if (destMarker == null) {
			destMarker = map.addMarker(new MarkerOptions().position(point).title("Destination"));
		} else {
			destMarker.setPosition(point);
		}
	}

	private void setOrigin(LatLng point, float zoom) {
		if (originMarker == null) {
			originMarker = map.addMarker(new MarkerOptions().position(point).title("Origin"));
		} else {
			originMarker.setPosition(point);
		}
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, zoom));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item other than saved_locations takes the save path below.
		if (item.getItemId() == R.id.saved_locations) {
			startActivity(new Intent(this, ViewLocationActivity.class));
		} else if (originMarker == null) {
			Toast.makeText(this, "No GPS fix yet: the origin is missing", Toast.LENGTH_SHORT).show();
		} else if (destMarker == null) {
			Toast.makeText(this, "No destination yet: tap the map to set it", Toast.LENGTH_SHORT).show();
		} else {
			// An empty field is saved as an empty name.
			final EditText name = new EditText(this);
			new AlertDialog.Builder(this).setTitle("Name this location").setView(name).setPositiveButton("Save", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					ContentValues values = new ContentValues();
					// Positions are read when Save is pressed, not when the menu opens, so a fix
					// that arrives while the dialog is open is what gets stored.
					values.put(LocationDBHelper.FIELD_ORIGIN_LAT, originMarker.getPosition().latitude);
					values.put(LocationDBHelper.FIELD_ORIGIN_LNG, originMarker.getPosition().longitude);
					values.put(LocationDBHelper.FIELD_DEST_LAT, destMarker.getPosition().latitude);
					values.put(LocationDBHelper.FIELD_DEST_LNG, destMarker.getPosition().longitude);
					values.put(LocationDBHelper.FIELD_ZOOM, map.getCameraPosition().zoom);
					values.put(LocationDBHelper.FIELD_LOCATION_NAME, name.getText().toString());
					new LocationDBHelper(MainActivity.this).insertLocation(values);
				}
			}).setNegativeButton("Cancel", null).show();
		}
		// True for every item, handled or not.
		return true;
	}
}
