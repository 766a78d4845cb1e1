// Stand-in for the Mapbox Android SDK class Marker (not the real library): a plain point annotation
// with title, snippet and icon, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {

    private LatLng position;
    private final String title;
    private final String snippet;
    private final Icon icon;

    Marker(LatLng position, String title, String snippet, Icon icon) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Public so that ObjectAnimator can animate the "position" property.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public Icon getIcon() {
        return icon;
    }
}
