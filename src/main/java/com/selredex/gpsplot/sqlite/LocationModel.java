/*
 * Holds one saved route row. LocationDBHelper fills it from the database and LazyAdapter reads it
 * to display, open, share and delete entries.
 */
package com.selredex.gpsplot.sqlite;

public class LocationModel {

	private int _id;
	/**
	 * Boxed values stay null until set. Callers that unbox them, such as Bundle.putDouble in
	 * LazyAdapter, would throw on null.
	 */
	private Double origin_lat;
	private Double origin_lng;
	private Double dest_lat;
	private Double dest_lng;
	private Float zoom;
	/**
	 * Only the row reads in LocationDBHelper set this. Neither constructor takes it.
	 */
	String created_at;
	private String location_name;

	// Empty constructor
	public LocationModel() {
	}

	// constructor
	public LocationModel(Double origin_lat, Double origin_lng, Double dest_lat, Double dest_lng, Float zoom, String location_name) {
		// Leaves _id at 0 and created_at null.
		this.origin_lat = origin_lat;
		this.origin_lng = origin_lng;
		this.dest_lat = dest_lat;
		this.dest_lng = dest_lng;
		this.zoom = zoom;
		this.location_name = location_name;
	}

	public LocationModel(int _id, Double origin_lat, Double origin_lng, Double dest_lat, Double dest_lng, Float zoom, String location_name) {
		// Sets every field except created_at.
		this._id = _id;
		this.origin_lat = origin_lat;
		this.origin_lng = origin_lng;
		this.dest_lat = dest_lat;
		this.dest_lng = dest_lng;
		this.zoom = zoom;
		this.location_name = location_name;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setOrigin_lat(Double origin_lat) {
		this.origin_lat = origin_lat;
	}

	public void setOrigin_lng(Double origin_lng) {
		this.origin_lng = origin_lng;
	}

	public void setDest_lat(Double dest_lat) {
		this.dest_lat = dest_lat;
	}

	public void setDest_lng(Double dest_lng) {
		this.dest_lng = dest_lng;
	}

	public void setZoom(Float zoom) {
		this.zoom = zoom;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setLocation_name(String location_name) {
		this.location_name = location_name;
	}

	public int get_id() {
		return this._id;
	}

	public Double getOrigin_lat() {
		return this.origin_lat;
	}

	public Double getOrigin_lng() {
		return this.origin_lng;
	}

	public Double getDest_lat() {
		return this.dest_lat;
	}

	public Double getDest_lng() {
		return this.dest_lng;
	}

	public Float getZoom() {
		return this.zoom;
	}

	public String getLocation_name() {
		return this.location_name;
	}
}
