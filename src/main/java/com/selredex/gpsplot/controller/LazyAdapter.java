/*
 * Backs a list of saved locations. Each row shows a name and three image buttons: one reopens the
 * route in MainActivity, one shares the origin as a map query, and one deletes the record after a
 * confirmation. The adapter keeps two lists. dbModel is the list it displays and changes, and
 * arraylist is a copy taken once in the constructor that filterSearch rebuilds dbModel from. A
 * delete removes the row through LocationDBHelper and from dbModel, then calls refreshList on the
 * hosting activity, which must be a ViewLocationActivity for that cast to succeed.
 */
package com.selredex.gpsplot.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selredex.gpsplot.MainActivity;
import com.selredex.gpsplot.R;
import com.selredex.gpsplot.ViewLocationActivity;
import com.selredex.gpsplot.sqlite.LocationDBHelper;
import com.selredex.gpsplot.sqlite.LocationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LazyAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, start intents and build dialogs, and cast to ViewLocationActivity
	 * after a delete.
	 */
	private Activity activity;
	/**
	 * This is the same list object the caller passed in, so clear, add and remove here also change
	 * the caller's list.
	 */
	private List<LocationModel> dbModel = null;
	/**
	 * Static, so every constructor call replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater = null;
	LocationDBHelper dbHelper;
	/**
	 * Position of the previous getView call. Starting at -1 means the first row, position 0,
	 * counts as moving down and animates up from the bottom.
	 */
	private int lastPosition = -1;
	MainActivity mainActivity;
	/**
	 * Unfiltered copy of the initial list. filterSearch only reads from it.
	 */
	private ArrayList<LocationModel> arraylist;
	
	public LazyAdapter(Activity a, LocationDBHelper myHelper, List<LocationModel> locations, MainActivity mainActivity) {

		activity = a;
		dbModel = locations;
		dbHelper = myHelper;
		this.mainActivity = mainActivity;
		this.arraylist = new ArrayList<LocationModel>();
		// The copy is taken before any filter can clear dbModel, so it holds every location passed
		// in.
		this.arraylist.addAll(dbModel);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {

		return dbModel.size();
	}

	public Object getItem(int position) {
		return dbModel.get(position);
	}

	/**
	 * The id is the row position, not the database _id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;
		// Rows are inflated only when no recycled view is given. The holder caches the child
		// lookups in the view's tag so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.list_row, null);
			holder.locationName = vi.findViewById(R.id.location_title);
			holder.imgView = vi.findViewById(R.id.img_view);
			holder.imgShare = vi.findViewById(R.id.img_share);
			holder.imgDelete = vi.findViewById(R.id.img_del);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// String.valueOf turns a null name into the text "null" instead of throwing.
		holder.locationName.setText(String.valueOf(dbModel.get(position).getLocation_name()));
		holder.imgView.setTag(position);
		holder.imgShare.setTag(position);

		// view button variable
		OnClickListener viewButtonListener = new OnClickListener() {

			public void onClick(View v) {

				// Passes the saved origin, destination and zoom as extras under keys prefixed
				// "adapter_".
				Intent mapLocation = new Intent(activity, MainActivity.class);
				Bundle bundles = new Bundle();
				bundles.putDouble("adapter_originLat", dbModel.get(position).getOrigin_lat());
				bundles.putDouble("adapter_originLng", dbModel.get(position).getOrigin_lng());
				bundles.putDouble("adapter_destLat", dbModel.get(position).getDest_lat());
				bundles.putDouble("adapter_destLng", dbModel.get(position).getDest_lng());
				bundles.putFloat("adapter_zoom", dbModel.get(position).getZoom());
				mapLocation.putExtras(bundles);
				activity.startActivity(mapLocation);
			}
		};

		holder.imgView.setOnClickListener(viewButtonListener);
		OnClickListener shareButtonListener = new OnClickListener() {

			public void onClick(View v) {

				// Only the origin coordinates are shared. For example, an origin of 12.5, 77.6
				// produces a query ending in "q=12.5,77.6&iwloc=A".
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				share.putExtra(Intent.EXTRA_TEXT,
						"http://maps.google.com/maps?q=" + dbModel.get(position).getOrigin_lat() + "," + dbModel.get(position).getOrigin_lng() + "&iwloc=A");
				activity.startActivity(Intent.createChooser(share, "Share the Location!"));
			}
		};
		holder.imgShare.setOnClickListener(shareButtonListener);

		OnClickListener deleteButtonListener = new OnClickListener() {

			public void onClick(final View v) {

				AlertDialog.Builder alert = new AlertDialog.Builder(activity).setMessage("Do you want to Delete ?").setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								// The database row is deleted by its _id first, while dbModel
								// still holds the entry at this position. The list entry is then
								// removed.
								dbHelper.deleteLocation(dbModel.get(position).get_id());
								// The cast unboxes the Integer tag to int, so remove(int index)
								// runs rather than remove(Object).
								dbModel.remove((int) v.getTag());
								((ViewLocationActivity) activity).refreshList();
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alert.show();
			}
		};
		// The delete listener reads this tag to choose which list entry to remove.
		holder.imgDelete.setTag(position);
		holder.imgDelete.setOnClickListener(deleteButtonListener);

		// Rows at a higher position than the last one drawn slide up from the bottom, and others
		// slide down from the top. With lastPosition 4, row 5 uses up_from_bottom and row 3 uses
		// down_from_top.
		Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
		vi.startAnimation(animation);
		lastPosition = position;
		return vi;
	}

	// Filters the list by location name
	public void filterSearch(String charText) {
		// The query and each name are lowercased with the same default locale, so matching ignores
		// case.
		charText = charText.toLowerCase(Locale.getDefault());
		dbModel.clear();
		// An empty query restores every entry from the snapshot.
		if (charText.length() == 0) {
			dbModel.addAll(arraylist);
		} else {
			// An exception in the scan, such as from a null name, ends it and keeps only the
			// matches found so far.
			try {
				for (LocationModel lm : arraylist) {
					// This is a substring match, so "park" matches "Car Park".
					if (lm.getLocation_name().toLowerCase(Locale.getDefault()).contains(charText)) {
						dbModel.add(lm);
					}
				}
			} catch (Exception e) {
			}
		}
		// Makes the ListView ask for the count and the row views again.
		notifyDataSetChanged();
	}
	/**
	 * Caches one row's child views, stored in the row's tag.
	 */
	static class ViewHolder {
		TextView locationName;
		ImageView imgView;
		ImageView imgShare;
		ImageView imgDelete;
	}
}
