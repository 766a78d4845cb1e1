// Stand-in for the Mapbox Android SDK class Projection (not the real library): converts between
// LatLng and MapView pixels, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Web Mercator around the camera target: the world is 512 px wide at zoom 0 and doubles with each
 * zoom level, and the target sits at the centre of the MapView's current width and height. Tilt
 * and bearing are ignored (the view is always treated as flat and north-up).
 */
public class Projection {

    private static final double WORLD_SIZE_AT_ZOOM_0 = 512;
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapboxMap map;
    private final MapView mapView;

    Projection(MapboxMap map, MapView mapView) {
        this.map = map;
        this.mapView = mapView;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double scale = worldSize(camera);
        double x = (worldX(latLng.getLongitude()) - worldX(camera.target.getLongitude())) * scale
                + mapView.getWidth() / 2.0;
        double y = (worldY(latLng.getLatitude()) - worldY(camera.target.getLatitude())) * scale
                + mapView.getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = worldSize(camera);
        double x = worldX(camera.target.getLongitude()) + (point.x - mapView.getWidth() / 2.0) / scale;
        double y = worldY(camera.target.getLatitude()) + (point.y - mapView.getHeight() / 2.0) / scale;
        double longitude = x * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    private static double worldSize(CameraPosition camera) {
        return WORLD_SIZE_AT_ZOOM_0 * Math.pow(2, camera.zoom);
    }

    /** Longitude as a fraction of the world width, 0 at -180 and 1 at 180. */
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world height, 0 at the north edge and 1 at the south edge. */
    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
