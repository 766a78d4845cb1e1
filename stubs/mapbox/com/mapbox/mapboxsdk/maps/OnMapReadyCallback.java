// Stand-in for the Mapbox Android SDK interface OnMapReadyCallback (not the real library), so
// MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
