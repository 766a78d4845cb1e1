// Stand-in for the Mapbox Android SDK class PropertyValue (not the real library): a style property
// name and value, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.style.layers;

public class PropertyValue<T> {

    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
