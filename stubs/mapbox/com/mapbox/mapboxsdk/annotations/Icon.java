// Stand-in for the Mapbox Android SDK class Icon (not the real library): holds a marker bitmap, so
// MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

public class Icon {

    private final Bitmap bitmap;

    Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
