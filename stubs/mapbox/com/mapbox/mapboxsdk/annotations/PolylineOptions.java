// Stand-in for the Mapbox Android SDK class PolylineOptions (not the real library): a builder for
// Polyline, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    private int color = 0xff000000;
    private float width = 1f;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /**
     * Builds the polyline; used by MapboxMap.addPolyline.
     */
    public Polyline getPolyline() {
        return new Polyline(new ArrayList<>(points), color, width);
    }
}
