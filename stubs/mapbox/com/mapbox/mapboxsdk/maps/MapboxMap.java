// Stand-in for the Mapbox Android SDK class MapboxMap (not the real library): keeps the camera,
// style sources and layers, markers and polylines in memory and answers feature queries, so
// MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.annotations.MarkerViewManager;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.services.commons.geojson.Feature;
import com.mapbox.services.commons.geojson.FeatureCollection;
import com.mapbox.services.commons.geojson.Geometry;
import com.mapbox.services.commons.geojson.Point;
import com.mapbox.services.commons.models.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapboxMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(@NonNull Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(@NonNull LatLng point);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    /** How far from a point feature's projected position a query still hits it. */
    private static final float POINT_HIT_RADIUS_PX = 24f;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    private final MarkerViewManager markerViewManager = new MarkerViewManager();
    // Sources may be added from a background thread (the fragment's AsyncTask), so these stores
    // are thread-safe.
    private final Map<String, Source> sources = new ConcurrentHashMap<>();
    private final Map<String, Layer> layers = new ConcurrentHashMap<>();
    private final Map<String, Bitmap> images = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private Marker selectedMarker;
    private View infoWindow;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this, mapView);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public MarkerViewManager getMarkerViewManager() {
        return markerViewManager;
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        camera = new CameraPosition(camera.target, clampZoom(camera.zoom), camera.tilt, camera.bearing);
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        camera = new CameraPosition(camera.target, clampZoom(camera.zoom), camera.tilt, camera.bearing);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    /**
     * There are no frames to draw, so the camera jumps to the new position at once (durationMs is
     * ignored). The camera change listener and then the MapView's map-changed listeners
     * (REGION_DID_CHANGE) are told. A null target keeps the current one.
     */
    public void animateCamera(CameraUpdate update, int durationMs) {
        CameraPosition next = update.getCameraPosition();
        LatLng target = next.target != null ? next.target : camera.target;
        camera = new CameraPosition(target, clampZoom(next.zoom), next.tilt, next.bearing);
        placeInfoWindow();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
        mapView.onMapChanged(MapView.REGION_DID_CHANGE);
    }

    private double clampZoom(double zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    // Style

    /** Like a renderer's map, this one takes sources from the main thread only. */
    public void addSource(Source source) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("addSource called off the main thread");
        }
        sources.put(source.getId(), source);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String id) {
        return (T) sources.get(id);
    }

    public void addLayer(Layer layer) {
        layers.put(layer.getId(), layer);
    }

    public Layer getLayer(String id) {
        return layers.get(id);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    /**
     * Returns the features drawn at the pixel by the named layers that are on the map and not
     * hidden: point features whose projected position lies within 24 px, nearest first. Other
     * geometries and layer filters are not looked at: the fragment queries point layers only.
     */
    public List<Feature> queryRenderedFeatures(PointF pixel, String... layerIds) {
        List<Feature> result = new ArrayList<>();
        for (String layerId : layerIds) {
            Layer layer = layers.get(layerId);
            if (layer == null || Property.NONE.equals(layer.getVisibility().getValue())) {
                continue;
            }
            Source source = sources.get(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            FeatureCollection collection = ((GeoJsonSource) source).getFeatureCollection();
            if (collection == null || collection.getFeatures() == null) {
                continue;
            }
            List<Feature> points = new ArrayList<>();
            List<Double> distances = new ArrayList<>();
            for (Feature feature : collection.getFeatures()) {
                Geometry<?> geometry = feature.getGeometry();
                if (geometry instanceof Point) {
                    Position position = ((Point) geometry).getCoordinates();
                    PointF p = projection.toScreenLocation(
                            new LatLng(position.getLatitude(), position.getLongitude()));
                    double distance = Math.hypot(p.x - pixel.x, p.y - pixel.y);
                    if (distance <= POINT_HIT_RADIUS_PX) {
                        int i = 0;
                        while (i < distances.size() && distances.get(i) <= distance) {
                            i++;
                        }
                        distances.add(i, distance);
                        points.add(i, feature);
                    }
                }
            }
            result.addAll(points);
        }
        return result;
    }

    // Annotations

    public MarkerView addMarker(MarkerViewOptions options) {
        MarkerView marker = options.getMarker();
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (marker != null && marker == selectedMarker) {
            closeInfoWindow();
        }
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = options.getPolyline();
        polylines.add(polyline);
        return polyline;
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Shows the adapter's info window for the marker as a child of the MapView, replacing any
     * window already open. Without an adapter (or if it returns null) no window is shown.
     */
    public void selectMarker(Marker marker) {
        closeInfoWindow();
        selectedMarker = marker;
        if (marker == null || infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null || selectedMarker != marker) {
            return;
        }
        infoWindow = view;
        mapView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    private void closeInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
            infoWindow = null;
        }
        selectedMarker = null;
    }

    /** Puts the info window's bottom centre on the selected marker's projected point. */
    private void placeInfoWindow() {
        if (infoWindow == null || selectedMarker == null || selectedMarker.getPosition() == null) {
            return;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoWindow.measure(unspecified, unspecified);
        PointF point = projection.toScreenLocation(selectedMarker.getPosition());
        infoWindow.setX(point.x - infoWindow.getMeasuredWidth() / 2f);
        infoWindow.setY(point.y - infoWindow.getMeasuredHeight());
    }

    void onTap(PointF point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(point));
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }
}
