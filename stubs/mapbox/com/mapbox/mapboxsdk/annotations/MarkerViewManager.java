// Stand-in for the Mapbox Android SDK class MarkerViewManager (not the real library), so
// MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.annotations;

/**
 * The real manager keeps the on-screen views of MarkerViews in step with the map. The stand-in
 * draws no marker views (only the info window, which MapboxMap places itself), so there is nothing
 * to invalidate or update and both calls do nothing.
 */
public class MarkerViewManager {

    public void invalidateViewMarkersInVisibleRegion() {
    }

    public void update() {
    }
}
