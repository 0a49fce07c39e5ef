/*
 * Tests the saved-locations list on rows made through MainActivity and opened with the intent its
 * menu starts. They cover the order, the search and the view, share and delete buttons on each
 * row, using list positions that follow from newest first.
 */
package com.selredex.gpsplot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selredex.gpsplot.sqlite.LocationDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewLocationActivityTest {

	private ViewLocationActivity activity;
	private ListView list;

	/** Saves Home then Work from the map screen and opens the list from its menu. */
	private void open() {
		MainActivity main = MainActivityTest.launch();
		// Home gets origin 10,20, destination 21.25,42.5 and zoom 2.
		MainActivityTest.gpsFix(10, 20);
		MainActivityTest.tap(main, 64, -32);
		MainActivityTest.save(main, "Home");
		// Moves the origin and camera to 30,40 while the destination stays, so Work has origin
		// 30,40 and the same destination.
		MainActivityTest.gpsFix(30, 40);
		MainActivityTest.save(main, "Work");
		shadowOf(main).clickMenuItem(R.id.saved_locations);
		// Starts the list from the exact intent the menu sent, so the menu wiring is covered too.
		Intent intent = shadowOf(main).getNextStartedActivity();
		activity = Robolectric.buildActivity(ViewLocationActivity.class, intent).setup().get();
		list = activity.findViewById(R.id.list);
	}

	private String names() {
		// Lays out the rows so that getChildAt(i) returns row i.
		shadowOf(list).populateItems();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.append(((TextView) list.getChildAt(i).findViewById(R.id.location_title)).getText()).append(' ');
		}
		return names.toString().trim();
	}

	private void click(int row, int button) {
		shadowOf(list).populateItems();
		list.getChildAt(row).findViewById(button).performClick();
	}

	@Test
	public void listsSavedNamesNewestFirst() {
		open();
		// Work was saved second, so it comes first.
		assertEquals("Work Home", names());
	}

	@Test
	public void searchKeepsNamesContainingTheTextInAnyCase() {
		open();
		EditText search = activity.findViewById(R.id.search);
		// "hO" matches Home regardless of case; Work has no "ho" in it. Clearing the text brings
		// both back.
		search.setText("hO");
		assertEquals("Home", names());
		search.setText("");
		assertEquals("Work Home", names());
	}

	@Test
	public void viewStartsTheMapWithTheRowsValues() {
		open();
		// Row 1 is Home, whose destination longitude 42.5 and zoom 2 must arrive as extras.
		click(1, R.id.img_view);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(42.5, intent.getDoubleExtra("adapter_destLng", 0), 1e-3);
		assertEquals(2, intent.getFloatExtra("adapter_zoom", 0), 1e-6);
	}

	@Test
	public void shareOffersTheMapsLinkOfTheOrigin() {
		open();
		// Row 0 is Work with origin 30,40; the doubles appear as 30.0 and 40.0 in the link.
		click(0, R.id.img_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("http://maps.google.com/maps?q=30.0,40.0&iwloc=A", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void deleteRemovesTheRowOnYesOnly() {
		open();
		click(0, R.id.img_del);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Delete ?", shadowOf(dialog).getMessage());
		// No keeps both rows.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Work Home", names());
		click(0, R.id.img_del);
		// Taken before Yes, so asserting its count of 1 requires the row to leave the adapter on
		// screen, not only the database.
		ListAdapter shown = list.getAdapter();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Home", names());
		assertEquals(1, shown.getCount());
		assertEquals(1, new LocationDBHelper(activity).getAllLocationValues().size());
	}
}
