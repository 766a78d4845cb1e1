// Stand-in for the Mapbox Android SDK class Property (not the real library): the style property
// values MapDetailFragment uses, so it runs under Robolectric.
package com.mapbox.mapboxsdk.style.layers;

public final class Property {

    public static final String NONE = "none";
    public static final String VISIBLE = "visible";
    public static final String SYMBOL_PLACEMENT_POINT = "point";
    public static final String ICON_ROTATION_ALIGNMENT_MAP = "map";
    public static final String ICON_ROTATION_ALIGNMENT_VIEWPORT = "viewport";
    public static final String ICON_TEXT_FIT_BOTH = "both";
    public static final String TEXT_PITCH_ALIGNMENT_VIEWPORT = "viewport";
    public static final String TEXT_JUSTIFY_CENTER = "center";
    public static final String TEXT_ROTATION_ALIGNMENT_VIEWPORT = "viewport";
    public static final String TEXT_ROTATION_ALIGNMENT_MAP = "map";
    public static final String TEXT_ANCHOR_BOTTOM = "bottom";

    private Property() {
    }
}
