// Stand-in for the Mapbox Android SDK class Layer (not the real library): a style layer's id, source
// id and properties, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.style.layers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {

    private final String id;
    private final String sourceId;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... values) {
        synchronized (properties) {
            for (PropertyValue<?> value : values) {
                properties.put(value.name, value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        synchronized (properties) {
            PropertyValue<?> value = properties.get("visibility");
            return value != null ? (PropertyValue<String>) value
                    : new PropertyValue<>("visibility", Property.VISIBLE);
        }
    }
}
