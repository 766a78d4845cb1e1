// Stand-in for the Mapbox Android SDK class GeoJsonSource (not the real library): keeps the
// source's features so MapboxMap can query them, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.services.commons.geojson.Feature;
import com.mapbox.services.commons.geojson.FeatureCollection;

public class GeoJsonSource extends Source {

    private final GeoJsonOptions options;
    private volatile FeatureCollection featureCollection;

    /**
     * Parses geoJson as a FeatureCollection; a null string gives an empty collection.
     */
    public GeoJsonSource(String id, String geoJson) {
        this(id, geoJson != null ? FeatureCollection.fromJson(geoJson)
                : FeatureCollection.fromFeatures(new Feature[]{}));
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        this(id, features, null);
    }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        super(id);
        this.featureCollection = features;
        this.options = options;
    }

    public void setGeoJson(FeatureCollection features) {
        this.featureCollection = features;
    }

    public FeatureCollection getFeatureCollection() {
        return featureCollection;
    }
}
