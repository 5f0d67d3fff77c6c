// Plain stand-in for Google Maps' Marker: what the map was asked to show at a position.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String mId;
    private final MarkerOptions mOptions;

    public Marker(String id, MarkerOptions options) {
        mId = id;
        mOptions = options;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mOptions.title;
    }

    public String getSnippet() {
        return mOptions.snippet;
    }

    public LatLng getPosition() {
        return mOptions.position;
    }

    /**
     * Shows nothing here, unlike Google Maps.
     */
    public void showInfoWindow() {
    }
}
