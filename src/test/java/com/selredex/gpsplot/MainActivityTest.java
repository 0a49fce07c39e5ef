/*
 * Drives MainActivity under Robolectric with a launcher start, simulated GPS fixes, touches on the
 * map view and the save dialog, then checks markers, camera, toasts and stored rows. The helpers
 * are static so ViewLocationActivityTest can build its data the same way. Tap offsets turn into
 * degrees through the map view's projection at the starting zoom of 2, that is about 2.844 pixels
 * a degree.
 */
package com.selredex.gpsplot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selredex.gpsplot.sqlite.LocationDBHelper;
import com.selredex.gpsplot.sqlite.LocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app the way the launcher does. */
	static MainActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Checks that the launcher entry in the manifest points at MainActivity, not just that the
		// activity starts.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() runs create, start and resume, so GPS is already requested when this returns.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	static void gpsFix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// Delivered only to listeners that requested GPS updates, which is why the saved-row test
		// can show the fix being ignored.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Runs the pending main-looper work so the fix has been handled before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the map at dx, dy pixels from its centre: at zoom 2, 256 * 4 / 360 pixels a degree. */
	static void tap(MainActivity activity, float dx, float dy) {
		View map = activity.getFragmentManager().findFragmentById(R.id.map).getView();
		// The view's centre shows the camera target, so dx and dy are offsets from the last fix.
		float x = map.getWidth() / 2f + dx, y = map.getHeight() / 2f + dy;
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The map view acts on ACTION_UP, and the DOWN event before it does nothing.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void save(MainActivity activity, String name) {
		// Needs both markers set; otherwise a toast appears instead of the dialog.
		shadowOf(activity).clickMenuItem(R.id.save);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachGpsFixMovesTheOriginAndCamera() {
		MainActivity activity = launch();
		// The second fix moves the existing marker, and the camera follows it to 11,21.
		gpsFix(10, 20);
		gpsFix(11, 21);
		assertEquals(21, activity.originMarker.getPosition().longitude, 1e-9);
		assertEquals(11, activity.map.getCameraPosition().target.latitude, 1e-9);
	}

	@Test
	public void aTapSetsTheDestinationAndALaterTapMovesIt() {
		MainActivity activity = launch();
		gpsFix(10, 20);
		// The first tap, at the centre, creates the marker at 10,20.
		tap(activity, 0, 0);
		// 64 pixels right / 2.844 = 22.5 degrees, giving longitude 42.5; 32 pixels up = 11.25
		// degrees, giving latitude 21.25. It moves the same marker.
		tap(activity, 64, -32);
		assertEquals(21.25, activity.destMarker.getPosition().latitude, 1e-3);
		assertEquals(42.5, activity.destMarker.getPosition().longitude, 1e-3);
	}

	@Test
	public void saveStoresOriginDestinationZoomAndName() {
		MainActivity activity = launch();
		gpsFix(10, 20);
		tap(activity, 64, -32);
		save(activity, "Home");
		List<LocationModel> rows = new LocationDBHelper(activity).getAllLocationValues();
		assertEquals(1, rows.size());
		assertEquals("Home", rows.get(0).getLocation_name());
		assertEquals(20, rows.get(0).getOrigin_lng(), 1e-9);
		assertEquals(21.25, rows.get(0).getDest_lat(), 1e-3);
		// Zoom 2 is the starting camera zoom, which setOrigin keeps.
		assertEquals(2, rows.get(0).getZoom(), 1e-6);
	}

	@Test
	public void saveSaysWhatIsMissingAndStoresNothing() {
		MainActivity activity = launch();
		// With no fix yet, the origin check fires first.
		shadowOf(activity).clickMenuItem(R.id.save);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("No GPS fix"));
		gpsFix(10, 20);
		shadowOf(activity).clickMenuItem(R.id.save);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("No destination"));
		// Neither refused save may reach the database.
		assertEquals(0, new LocationDBHelper(activity).getAllLocationValues().size());
	}

	@Test
	public void theViewExtrasShowTheSavedRowAndGpsLeavesIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("adapter_originLat", 1.5).putExtra("adapter_originLng", 2.5);
		intent.putExtra("adapter_destLat", 3.5).putExtra("adapter_destLng", 4.5).putExtra("adapter_zoom", 12f);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// No updates were requested in this mode, so this fix must leave the saved origin and
		// camera alone.
		gpsFix(10, 20);
		assertEquals(1.5, activity.originMarker.getPosition().latitude, 1e-9);
		assertEquals(4.5, activity.destMarker.getPosition().longitude, 1e-9);
		assertEquals(2.5, activity.map.getCameraPosition().target.longitude, 1e-9);
		assertEquals(12, activity.map.getCameraPosition().zoom, 1e-6);
	}
}
