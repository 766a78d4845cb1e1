// Stand-in for the Mapbox Android SDK class MarkerViewOptions (not the real library): a builder for
// MarkerView, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerViewOptions {

    private LatLng position;
    private String title;
    private String snippet;
    private Icon icon;
    // The stand-in draws no marker images, so visibility, anchor and flat are only kept here.
    private boolean visible = true;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean flat;

    public MarkerViewOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerViewOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerViewOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerViewOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerViewOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerViewOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerViewOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    /**
     * Builds the marker; used by MapboxMap.addMarker.
     */
    public MarkerView getMarker() {
        return new MarkerView(position, title, snippet, icon);
    }
}
