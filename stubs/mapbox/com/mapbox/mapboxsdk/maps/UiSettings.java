// Stand-in for the Mapbox Android SDK class UiSettings (not the real library): the settings are only
// stored, as the stand-in draws no compass, logo or attribution, so MapDetailFragment runs under
// Robolectric.
package com.mapbox.mapboxsdk.maps;

public class UiSettings {

    private boolean compassEnabled = true;
    private int compassGravity;
    private boolean logoEnabled = true;
    private boolean attributionEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean compassEnabled) {
        this.compassEnabled = compassEnabled;
    }

    public void setCompassGravity(int gravity) {
        this.compassGravity = gravity;
    }

    public void setLogoEnabled(boolean logoEnabled) {
        this.logoEnabled = logoEnabled;
    }

    public void setAttributionEnabled(boolean attributionEnabled) {
        this.attributionEnabled = attributionEnabled;
    }
}
