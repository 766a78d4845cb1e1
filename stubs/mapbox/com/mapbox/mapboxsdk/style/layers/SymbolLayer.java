// Stand-in for the Mapbox Android SDK class SymbolLayer (not the real library), so
// MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {

    // Only kept: the stand-in does no clustering, so no feature carries the "cluster" property
    // the fragment filters on, and queryRenderedFeatures does not evaluate filters.
    private Filter.Statement filter;

    public SymbolLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public void setFilter(Filter.Statement filter) {
        this.filter = filter;
    }
}
