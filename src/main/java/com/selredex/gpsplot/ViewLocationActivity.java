/*
 * Lists the saved rows through a LazyAdapter and narrows them as the search field changes.
 * refreshList reloads everything from the database and then reapplies the current search text,
 * while each text edit only refilters the adapter that is already shown.
 */
package com.selredex.gpsplot;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.selredex.gpsplot.controller.LazyAdapter;
import com.selredex.gpsplot.sqlite.LocationDBHelper;

/**
 * Lists the saved locations, newest first, with a search field that narrows them by name.
 */
public class ViewLocationActivity extends Activity implements TextWatcher {

	private LocationDBHelper dbHelper;
	private EditText search;
	private ListView list;
	private LazyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_location);
		dbHelper = new LocationDBHelper(this);
		search = findViewById(R.id.search);
		list = findViewById(R.id.list);
		search.addTextChangedListener(this);
		refreshList();
	}

	// Reloads the rows from the database, keeping the search text applied.
	public void refreshList() {
		// Each call builds a new adapter with no filter, so the line after it must reapply the
		// search text.
		adapter = new LazyAdapter(this, dbHelper, dbHelper.getAllLocationValues(), null);
		list.setAdapter(adapter);
		adapter.filterSearch(search.getText().toString());
	}

	/**
	 * Filters the shown adapter without reading the database again.
	 */
	public void afterTextChanged(Editable s) {
		adapter.filterSearch(s.toString());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
