// Stand-in for the Mapbox Android SDK class GeoJsonOptions (not the real library), so
// MapDetailFragment runs under Robolectric. The options are only stored: the stand-in does no
// clustering or tiling.
package com.mapbox.mapboxsdk.style.sources;

public class GeoJsonOptions {

    private boolean cluster;
    private int buffer;
    private int clusterRadius;

    public GeoJsonOptions withCluster(boolean cluster) {
        this.cluster = cluster;
        return this;
    }

    public GeoJsonOptions withBuffer(int buffer) {
        this.buffer = buffer;
        return this;
    }

    public GeoJsonOptions withClusterRadius(int clusterRadius) {
        this.clusterRadius = clusterRadius;
        return this;
    }
}
