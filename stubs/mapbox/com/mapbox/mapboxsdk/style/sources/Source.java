// Stand-in for the Mapbox Android SDK class Source (not the real library): a style source id, so
// MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
