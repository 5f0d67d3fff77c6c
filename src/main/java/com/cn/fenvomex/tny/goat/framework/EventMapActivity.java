/*
 * Shows the venue of one event on a map. It loads the event by its row id from the intent and
 * places a marker at the venue coordinates once the map is ready. Tapping the marker's info window
 * or the directions button sends the venue address to the maps web service. The close button just
 * finishes the activity.
 */
package com.cn.fenvomex.tny.goat.framework;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.activeandroid.query.Select;
import com.cn.fenvomex.tny.goat.framework.db.Event;
import com.cn.fenvomex.tny.goat.framework.db.Venue;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class EventMapActivity extends Activity implements OnMapReadyCallback {

    private Event mEvent;
    private Venue mVenue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_map);

        // -1 marks a missing extra; any value below 1 leads back to HomeActivity.
        long event_id = getIntent().getLongExtra("event_id", -1);

        if(event_id < 1) {
            Intent brokenIntent = new Intent(this, HomeActivity.class);
            startActivity(brokenIntent);
            finish();
            // The return stops the map setup from running for an invalid id after finish.
            return;
        }

        // Queried by the Event.Id row id, which matches EventDetailActivity passing getId().
        mEvent = new Select().from(Event.class).where("Event.Id=?", event_id).executeSingle();
        mVenue = mEvent.getVenue();

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.eventMapView);
        // onMapReady is called once the map is available, and it reads mEvent and mVenue set
        // above.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng position = new LatLng(mVenue.latitude, mVenue.longitude);
        // Showing the device location needs location permission at runtime, or the map throws a
        // SecurityException.
        googleMap.setMyLocationEnabled(true);
        // The map is centered on the venue at zoom level 17, closer than the zoom 14 sent in the
        // directions URL.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17));

        Marker locationMarker = googleMap.addMarker(new MarkerOptions()
                .title(Util.getDisplayTitleForSection(mEvent.section))
                .snippet(Util.stripHTML(mEvent.event_title))
                .position(position));

        // The info window is opened right away so the tappable title and snippet show without
        // tapping the marker first.
        locationMarker.showInfoWindow();

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                goToDirections();
            }
        });
    }

    /**
     * Builds a maps web URL with the encoded venue address as destination and the coordinates as
     * center. For example, "1 Main St" becomes "1%20Main%20St" in the URL.
     */
    public void goToDirections() {

        String clickAddress = mVenue.address_complete;
        String clickCoordinates = mVenue.latitude + "," + mVenue.longitude;

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=" +
                                Uri.encode(clickAddress) + "&center=" + clickCoordinates + "&zoom=14"));

        startActivity(intent);
    }

    public void getDirectionsClicked(final View view) {

        goToDirections();
    }

    public void closeMapClicked(final View view) {

        finish();
    }
}
