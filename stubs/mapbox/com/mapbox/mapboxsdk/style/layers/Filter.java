// Stand-in for the Mapbox Android SDK class Filter (not the real library): builds filter
// statements, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.style.layers;

public class Filter {

    public static class Statement {

        public final String key;
        public final String op;
        public final Object value;

        Statement(String key, String op, Object value) {
            this.key = key;
            this.op = op;
            this.value = value;
        }
    }

    public static Statement neq(String key, Object value) {
        return new Statement(key, "!=", value);
    }
}
