// Stand-in for the Mapbox Android SDK class CameraUpdateFactory (not the real library): builds
// CameraUpdates, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
