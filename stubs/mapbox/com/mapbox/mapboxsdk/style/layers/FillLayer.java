// Stand-in for the Mapbox Android SDK class FillLayer (not the real library), so MapDetailFragment
// runs under Robolectric.
package com.mapbox.mapboxsdk.style.layers;

public class FillLayer extends Layer {

    public FillLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public FillLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }
}
