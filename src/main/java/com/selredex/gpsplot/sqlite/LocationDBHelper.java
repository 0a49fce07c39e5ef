/*
 * Persists saved routes (origin, destination, zoom and name) in one SQLite table through
 * SQLiteOpenHelper. The helper calls onCreate on first open and onUpgrade when VERSION grows.
 * Writes take ContentValues keyed by the public FIELD_ column names. The list and single-row reads
 * map each cursor row into a LocationModel by looking up the column name.
 */
package com.selredex.gpsplot.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite storage for saved locations in a single table. Each method opens and closes its own
 * database handle, but getAllLocations, which leaves it open for the cursor it returns.
 */
public class LocationDBHelper extends SQLiteOpenHelper {

	/**
	 * File name of the database. Changing it makes the helper open a new, empty database.
	 */
	private static String DBNAME = "pptscarlocationmarker29514.db";

	/**
	 * Raising this value triggers onUpgrade, which drops the table and every saved row.
	 */
	private static int VERSION = 1;

	/** Table name */
	private static final String DATABASE_TABLE = "_car_locations";

	/**
	 * Public column names that callers use as ContentValues keys.
	 */
	public static final String FIELD_ROW_ID = "_id";
	public static final String FIELD_ORIGIN_LAT = "origin_lat";
	public static final String FIELD_ORIGIN_LNG = "origin_lng";
	public static final String FIELD_DEST_LAT = "dest_lat";
	public static final String FIELD_DEST_LNG = "dest_lng";
	public static final String FIELD_ZOOM = "zoom";
	public static final String FIELD_CREATED_AT = "created_at";
	public static final String FIELD_LOCATION_NAME = "location_name";

	/** Table creation sql statement */
	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE + " ( " + FIELD_ROW_ID + " integer primary key autoincrement , "
			+ FIELD_ORIGIN_LAT + " DOUBLE , " + FIELD_ORIGIN_LNG + " DOUBLE , " + FIELD_DEST_LAT + " DOUBLE , " + FIELD_DEST_LNG + " DOUBLE , " + FIELD_ZOOM
			+ " FLOAT , " + FIELD_CREATED_AT + " DATETIME DEFAULT CURRENT_TIMESTAMP" + " , " + FIELD_LOCATION_NAME + " TEXT " + " ) ";

	public LocationDBHelper(Context context) {

		// A null CursorFactory selects the default cursor.
		super(context, DBNAME, null, VERSION);
	}

	public void onCreate(SQLiteDatabase db) {

		db.execSQL(DATABASE_CREATE);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {

		Log.w(LocationDBHelper.class.getName(),
                        "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

		// The table is dropped and recreated with no migration, so all rows are lost.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		onCreate(db);
	}

	public long insertLocation(ContentValues contentValues) {

		SQLiteDatabase mDB = this.getWritableDatabase();
		// Returns the new row id, or -1 if the insert failed.
		long id_insert = mDB.insert(DATABASE_TABLE, null, contentValues);
		mDB.close();
		return id_insert;

	}

	public long updateLocation(ContentValues values, long _id) {
		SQLiteDatabase mDB = this.getWritableDatabase();
		// The id is bound as a parameter. The result is the number of rows changed, which is 0 if
		// no row has this id.
		long rows_updated = mDB.update(DATABASE_TABLE, values, FIELD_ROW_ID + " = ?", new String[] { String.valueOf(_id) });
		mDB.close();
		return rows_updated;
	}

	/**
	 * Deletes every row, because the where clause is null, and returns how many were removed.
	 */
	public int del() {
		SQLiteDatabase mDB = this.getWritableDatabase();
		int rows_deleted = mDB.delete(DATABASE_TABLE, null, null);
		mDB.close();
		return rows_deleted;
	}
	// Delete Record Based on the Id

	public void deleteLocation(long _id) {

		SQLiteDatabase mDB = this.getWritableDatabase();
		// An id with no matching row deletes nothing and raises no error.
		mDB.delete(DATABASE_TABLE, FIELD_ROW_ID + " = ?", new String[] { String.valueOf(_id) });
		Log.d("DeleteId", String.valueOf(_id));

		mDB.close();
	}

	// Get All CarLocation Values into ArrayList
	public List<LocationModel> getAllLocationValues() {
		List<LocationModel> locations = new ArrayList<LocationModel>();

		// select all query
		String selectQuery = "SELECT * FROM " + DATABASE_TABLE + " ORDER BY " + FIELD_ROW_ID + " DESC";

		Log.e("QueryModel: get all", selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, null);

		// moveToFirst returns false on an empty table, so an empty list is returned.
		if (c.moveToFirst()) {
			do {

				LocationModel lModel = new LocationModel();
				lModel.set_id(c.getInt((c.getColumnIndex(FIELD_ROW_ID))));
				lModel.setOrigin_lat((c.getDouble(c.getColumnIndex(FIELD_ORIGIN_LAT))));
				lModel.setOrigin_lng((c.getDouble(c.getColumnIndex(FIELD_ORIGIN_LNG))));
				lModel.setDest_lat((c.getDouble(c.getColumnIndex(FIELD_DEST_LAT))));
				lModel.setDest_lng((c.getDouble(c.getColumnIndex(FIELD_DEST_LNG))));
				lModel.setZoom((c.getFloat(c.getColumnIndex(FIELD_ZOOM))));
				// Read back as the text SQLite stored, for example "YYYY-MM-DD HH:MM:SS" from
				// CURRENT_TIMESTAMP.
				lModel.setCreated_at((c.getString(c.getColumnIndex(FIELD_CREATED_AT))));
				lModel.setLocation_name((c.getString(c.getColumnIndex(FIELD_LOCATION_NAME))));
				// adding to CarLocation list
				locations.add(lModel);
			} while (c.moveToNext());
		}
		// The cursor is closed before the database it reads from.
		c.close();
		db.close();

		return locations;
	}

	public LocationModel getSelectedLocationValue(long _id) {

		SQLiteDatabase db = this.getReadableDatabase();
		// The id is appended to the query as a number rather than bound as a parameter.
		String selectQuery = "SELECT  * FROM " + DATABASE_TABLE + " WHERE " + FIELD_ROW_ID + " = " + _id;
		Log.e("QueryModel: get ", selectQuery);
		Cursor c = db.rawQuery(selectQuery, null);
		// Precondition: a row with this id must exist. Otherwise the cursor has no current row and
		// the column reads below throw.
		if (c != null)
			c.moveToFirst();
		LocationModel lModel = new LocationModel();
		lModel.set_id(c.getInt((c.getColumnIndex(FIELD_ROW_ID))));
		lModel.setOrigin_lat((c.getDouble(c.getColumnIndex(FIELD_ORIGIN_LAT))));
		lModel.setOrigin_lng((c.getDouble(c.getColumnIndex(FIELD_ORIGIN_LNG))));
		lModel.setDest_lat((c.getDouble(c.getColumnIndex(FIELD_DEST_LAT))));
		lModel.setDest_lng((c.getDouble(c.getColumnIndex(FIELD_DEST_LNG))));
		lModel.setZoom((c.getFloat(c.getColumnIndex(FIELD_ZOOM))));
		lModel.setCreated_at((c.getString(c.getColumnIndex(FIELD_CREATED_AT))));
		lModel.setLocation_name((c.getString(c.getColumnIndex(FIELD_LOCATION_NAME))));

		// closing database
		c.close();
		db.close();
		return lModel;
	}

	/**
	 * No ORDER BY is passed, so unlike getAllLocationValues the query does not fix the row order.
	 */
	public Cursor getAllLocations() {

		SQLiteDatabase mDB = this.getReadableDatabase();
		// Returns only the id, coordinates and zoom, not the name or creation time.
		// The database stays open so the caller can read the cursor; the caller closes it.
		return mDB.query(DATABASE_TABLE, new String[] { FIELD_ROW_ID, FIELD_ORIGIN_LAT, FIELD_ORIGIN_LNG, FIELD_DEST_LAT, FIELD_DEST_LNG, FIELD_ZOOM }, null,
				null, null, null, null);
	}
}
