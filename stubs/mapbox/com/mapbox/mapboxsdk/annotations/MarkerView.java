// Stand-in for the Mapbox Android SDK class MarkerView (not the real library): a Marker added from
// MarkerViewOptions, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerView extends Marker {

    MarkerView(LatLng position, String title, String snippet, Icon icon) {
        super(position, title, snippet, icon);
    }
}
