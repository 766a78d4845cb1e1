// Stand-in for the Mapbox Android SDK class CameraUpdate (not the real library): holds the camera
// position to move to, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.camera;

public class CameraUpdate {

    private final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
