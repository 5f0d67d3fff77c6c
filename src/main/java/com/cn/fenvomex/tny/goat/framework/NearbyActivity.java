/*
 * Shows a map of stored events and keeps the camera on the device's latest network location.
 * onCreate starts location updates and asks for the map asynchronously. When the map is ready, it
 * zooms to any fix already received, loads every event joined to its venue, and places one marker
 * per event. Fixes and map readiness can arrive in either order, so each path checks the other's
 * state (mCurrentLocation, map) before zooming. The markers map links each marker id to its event,
 * so tapping an info window opens the detail screen. A fix far enough from a fixed reference point
 * reveals an out-of-town panel, which fullMapClicked hides again.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.Venue;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;

public class NearbyActivity extends BaseActivity implements LocationListener {

	/**
	 * Distance in meters, compared against Location.distanceTo, at or beyond which the device
	 * counts as out of town.
	 */
	private static float METERS_TO_OUT_OF_TOWN = 35405.6f;

	private LinearLayout outOfTownWrapper;
	/**
	 * Filled in onMapReady, mapping marker id to event, and read by the info window listener, so
	 * lookups only find markers added there.
	 */
	private HashMap<String, Event> markers = new HashMap<String, Event>();
	LocationManager mLocationManager;
	Location mCurrentLocation;
	GoogleMap map;
	List<Event> events;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);

		outOfTownWrapper = (LinearLayout) findViewById(R.id.out_of_town_wrapper);
		TextView outOfTownSectionHeader = (TextView) findViewById(R.id.section_label_out_of_town);
		outOfTownSectionHeader.setTypeface(MyApplication.irvingTitling);

		TextView out_of_town_text1 = (TextView) findViewById(R.id.out_of_town_text1);
		out_of_town_text1.setTypeface(MyApplication.neutrafaceNewYorkerDemi);
		TextView out_of_town_text2 = (TextView) findViewById(R.id.out_of_town_text2);
		out_of_town_text2.setTypeface(MyApplication.georgia);
		Button out_of_town_button = (Button) findViewById(R.id.out_of_town_button);
		out_of_town_button
				.setTypeface(MyApplication.neutrafaceNewYorkerBold);

		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Network provider fixes at least 30 ms and 30 m apart are delivered to onLocationChanged.
		mLocationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 30, 30, this);

		TextView sectionHeader = (TextView) findViewById(R.id.section_label);
		sectionHeader.setTypeface(MyApplication.irvingTitling);

		MapFragment fm = ((MapFragment) this.getFragmentManager()
				.findFragmentById(R.id.nearbyMapView));
		final NearbyActivity activity = this;
		fm.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				activity.map = googleMap;
				activity.map.setMyLocationEnabled(true);
				// A fix may already have arrived before the map existed; onLocationChanged skipped
				// zooming then, so the zoom happens here instead.
				if (mCurrentLocation != null) {
					zoomIn(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
				}

				// The join keeps only events whose cnvenueID matches a venue row; each event's
				// venue supplies the marker coordinates below.
				events = new Select().from(Event.class).join(Venue.class)
						.on("Event.cnvenueID = Venue.cnvenue_id").execute();
				
				for (int i = 0; i < events.size(); i++) {
					Event e = events.get(i);
					Venue v = e.getVenue();

					LatLng position = new LatLng(v.latitude, v.longitude);

					Marker m = activity.map
							.addMarker(new MarkerOptions()
									.title(Util.getDisplayTitleForSection(e.section))
									.snippet(Util.stripHTML(e.event_title))
									.position(position));

					markers.put(m.getId(), e);
				}

				/** Info window click listener */
				activity.map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick(Marker marker) {
						// Finds the event stored under this marker's id; its cneventID must parse
						// as a long to become the event_id extra for the detail screen.
						Event mapItem = markers.get(marker.getId());

						Intent eventDetailIntent = new Intent()
								.setClass(getApplicationContext(),
										EventDetailActivity.class);
						eventDetailIntent.putExtra(
								"event_id", Long
										.parseLong(mapItem.cneventID));
						startActivity(eventDetailIntent);
					}
				});
			}
		});
	}

	private void checkIfOutOfTown() {
		if (mCurrentLocation != null) {
			Location unionStation = new Location("Union Station");
			// Coordinates for Union Station
			unionStation.setLatitude(40.7362634);
			unionStation.setLongitude(-73.9889031);
			// distanceTo returns meters, so the result compares directly with the threshold; this
			// method only ever shows the panel and never hides it.
			float distance = mCurrentLocation.distanceTo(unionStation);
			if (distance >= METERS_TO_OUT_OF_TOWN) {
				Animation menuShow = AnimationUtils.loadAnimation(
						NearbyActivity.this, R.anim.menu_show);
				outOfTownWrapper.startAnimation(menuShow);
				outOfTownWrapper.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hides the out-of-town panel again, playing the menu_hide animation first.
	 */
	public void fullMapClicked(View v) {
		Animation menuHide = AnimationUtils.loadAnimation(NearbyActivity.this,
				R.anim.menu_hide);
		outOfTownWrapper.startAnimation(menuHide);
		outOfTownWrapper.setVisibility(View.GONE);
	}

	/**
	 * Requires map to be non-null; both callers only reach this after onMapReady has stored the
	 * map.
	 */
	public void zoomIn(double lat, double lng) {
		CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
		CameraUpdate zoom = CameraUpdateFactory.zoomTo(15.5f);

		// Centers instantly on the point, then animates only the zoom to level 15.5.
		map.moveCamera(center);
		map.animateCamera(zoom);
	}

	@Override
	public void onLocationChanged(Location location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();

		// The first fix is always taken, and later fixes within 30 m of the stored one are
		// ignored. For example, a fix 20 m away leaves mCurrentLocation and the camera unchanged,
		// while one 40 m away replaces it and reruns the out-of-town check.
		if (mCurrentLocation == null
				|| location.distanceTo(mCurrentLocation) > 30f) {
			mCurrentLocation = location;

			checkIfOutOfTown();
			// The map is null until onMapReady runs, which then zooms to this fix itself.
			if (map != null) {
				zoomIn(latitude, longitude);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The updates requested in onCreate stop with the screen.
		mLocationManager.removeUpdates(this);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
