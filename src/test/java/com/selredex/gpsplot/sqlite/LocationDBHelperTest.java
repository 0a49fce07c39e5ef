/*
 * Exercises LocationDBHelper against Robolectric's SQLite: insert, update and select by row id, a
 * cursor over all rows, deleting every row, then onUpgrade on an open database.
 */
package com.selredex.gpsplot.sqlite;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationDBHelperTest {

	/**
	 * Sets only three columns, so inserts must succeed with the other coordinates absent.
	 */
	private static ContentValues row(double originLat, String name) {
		ContentValues values = new ContentValues();
		values.put(LocationDBHelper.FIELD_ORIGIN_LAT, originLat);
		values.put(LocationDBHelper.FIELD_ZOOM, 5f);
		values.put(LocationDBHelper.FIELD_LOCATION_NAME, name);
		return values;
	}

	@Test
	public void storageCallsUpdateSelectListAndDeleteRows() {
		LocationDBHelper helper = new LocationDBHelper(RuntimeEnvironment.getApplication());
		long first = helper.insertLocation(row(1, "Home"));
		long second = helper.insertLocation(row(6, "Work"));

		// Update returns the number of rows changed, 1 here, and leaves the first row as it was.
		assertEquals(1, helper.updateLocation(row(7, "Office"), second));
		LocationModel updated = helper.getSelectedLocationValue(second);
		assertEquals("Office", updated.getLocation_name());
		assertEquals(7, updated.getOrigin_lat(), 1e-9);
		assertEquals("Home", helper.getSelectedLocationValue(first).getLocation_name());

		Cursor cursor = helper.getAllLocations();
		assertEquals(2, cursor.getCount());
		// The cursor has the second insert last, unlike the newest-first list the screen shows.
		cursor.moveToLast();
		assertEquals(second, cursor.getLong(cursor.getColumnIndex(LocationDBHelper.FIELD_ROW_ID)));
		assertEquals(7, cursor.getDouble(cursor.getColumnIndex(LocationDBHelper.FIELD_ORIGIN_LAT)), 1e-9);
		assertEquals(5, cursor.getFloat(cursor.getColumnIndex(LocationDBHelper.FIELD_ZOOM)), 1e-6);
		cursor.close();

		// del() clears every row and returns how many it removed.
		assertEquals(2, helper.del());
		assertEquals(0, helper.getAllLocationValues().size());

		// The open helper runs onUpgrade inside its own transaction.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		helper.onUpgrade(db, 1, 2);
		// Without setTransactionSuccessful this rolls the upgrade back, so the test only requires
		// onUpgrade not to throw.
		db.endTransaction();
	}
}
