// Stand-in for the Mapbox Android SDK class MarkerOptions (not the real library): MapDetailFragment
// only declares a list of these and calls no builder method, so the class is empty.
package com.mapbox.mapboxsdk.annotations;

public class MarkerOptions {
}
