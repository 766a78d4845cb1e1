// Stand-in for the Mapbox Android SDK class FillExtrusionLayer (not the real library), so
// MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.style.layers;

public class FillExtrusionLayer extends Layer {

    public FillExtrusionLayer(String id, String sourceId) {
        super(id, sourceId);
    }
}
