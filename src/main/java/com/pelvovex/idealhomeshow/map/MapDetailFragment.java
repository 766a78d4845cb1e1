/*
 * Shows an exhibition floor map on a Mapbox map where the user can browse and search stands, open
 * an exhibitor page from a stand's info window, and draw an animated route between two picked
 * stands. onCreateView wires the views and starts the MapView. onMapReady then adds the static
 * sources and layers and starts LoadGeoJsonTask, whose onPostExecute adds the clustered stand
 * source, fills the stand lists and places the camera. The shared layer fields switch between
 * booth mode, where zoom picks an overview or a stand detail layer set, and route mode, which
 * shows the booth fill and route lines. A route returned by onResponse is drawn and then walked by
 * a Handler-driven marker.
 */
package com.pelvovex.idealhomeshow.map;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvovex.idealhomeshow.MainActivity;
import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.Util.ApiEndpoints;
import com.pelvovex.idealhomeshow.Util.ApiParams;
import com.pelvovex.idealhomeshow.Util.NavState;
import com.pelvovex.idealhomeshow.Util.UserPrefs;
import com.pelvovex.idealhomeshow.adapter.OnFeedItemClickListener;
import com.pelvovex.idealhomeshow.adapter.StandListAdapter;
import com.pelvovex.idealhomeshow.adapter.StandPickerAdapter;
import com.pelvovex.idealhomeshow.model.StandItem;
import com.pelvovex.idealhomeshow.network.ApiRequest;
import com.pelvovex.idealhomeshow.network.ApiResponse;
import com.pelvovex.idealhomeshow.network.ApiResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.MarkerView;
import com.mapbox.mapboxsdk.annotations.MarkerViewOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Filter;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.services.commons.geojson.Feature;
import com.mapbox.services.commons.geojson.FeatureCollection;
import com.mapbox.services.commons.geojson.Point;
import com.mapbox.services.commons.models.Position;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.mapbox.mapboxsdk.style.layers.Property.NONE;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconPadding;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotationAlignment;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.symbolPlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAnchor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

/**
 * Acts as the click listener for the four route controls, the receiver of route responses and the
 * callback for the ready map. map and every layer field stay null until onMapReady has run, so
 * nothing that touches them may run before that.
 */
public class MapDetailFragment extends Fragment implements View.OnClickListener, ApiResponseListener,
        OnMapReadyCallback {

    /**
     * Must be given every lifecycle call the fragment receives: onCreate in onCreateView, and the
     * rest in the overrides near the end of the class.
     */
    private MapView mapView;
    private StandListAdapter standAdapter;
    ListView standListView;
    ImageView directionImage;
    LinearLayout navigationLayout;
    TextView startPointText, destiPointText;
    Button goButton;
    FloatingActionButton routeButton;
    String startPoint, destiPoint;
    /**
     * stands backs the side list and the search box. allStands is a separate list filled from
     * stands once loading ends. showStandPicker sorts allStands in place, so the side list keeps
     * its own order.
     */
    ArrayList<StandItem> stands, allStands;
    UserPrefs prefs;
    /**
     * Each of these is null until addMapLayers runs inside onMapReady, and the visibility helpers
     * use them without null checks. gateLayer and entranceLayer are never switched by those
     * helpers.
     */
    SymbolLayer markerLayer, standInfoLayer, gateLayer, backgroundLayer, hallLayer, entranceLayer, venuePointLayer;
    FillExtrusionLayer boothOutlineLayer, gridLines1Layer, gridLines2Layer, gridLines3Layer;
    FillLayer boothFillLayer;
    LineLayer routesLayer;
    /**
     * Filled in doInBackground with every feature read from the stand GeoJSON, including features
     * whose company name is empty.
     */
    List<Feature> features;
    List<LatLng> latLngs;
    TextView companyNameText, standNumberText, descriptionText;
    Button infoOpenButton;
    ImageView logoImage;
    MapboxMap map;
    ArrayList<MarkerView> markerViews;
    EditText searchEdit;
    ImageView triangleImage;
    LinearLayout listContainer;
    LinearLayout buttonBar;
    /**
     * The hidden MarkerView that a stand tap adds to carry the stand's feature JSON to the info
     * window. markerSelected tells whether this marker is currently on the map.
     */
    Marker selectedMarker;
    TextView listToggleText;
    /**
     * "0" while the stand list panel is hidden and "1" while it is shown. Both the list toggle and
     * a list item tap update it.
     */
    String panelState = "0";
    /**
     * Registered with the map and also called directly from the MapView change listener. The
     * latest change code in mapChangeState decides whether it does anything.
     */
    MapboxMap.OnCameraChangeListener cameraChangeListener;
    double currentZoom, lastZoom;
    /**
     * Holds the last change code from the MapView listener. It starts at 2, which is not one of
     * the codes the camera listener acts on. Camera moves therefore switch no layers until a
     * change with code 0, 3 or 10 arrives.
     */
    int mapChangeState = 2;
    private Handler handler;
    private Runnable animationRunnable;
    /**
     * Index of the next route point the animation marker moves toward. It is reset to 0 for each
     * new route.
     */
    private int routeIndex = 0;
    Polyline routeLine;
    Marker animMarker;
    /**
     * Set only when a start stand is picked. The Go button centres the camera on it.
     */
    LatLng selectedLatLng;
    /**
     * Length in ms of the current animation leg. The same value is the repost delay, so the next
     * leg starts when this one ends.
     */
    private long animationDuration;
    ArrayList<MarkerViewOptions> markerViewOptions = new ArrayList<>();
    ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
    /**
     * true in booth mode and false in route mode. The route button flips it, and toggleBoothLayers
     * reapplies whichever mode is current.
     */
    boolean boothsVisible = true;
    /**
     * While true, the camera listener leaves layer visibility as it is.
     */
    boolean cameraLocked = false;
    float defaultZoom = 8f;
    private boolean markerSelected = false;

    /**
     * Draws a drawable resource at its intrinsic size into an ARGB_8888 bitmap.
     * Bitmap.createBitmap throws for a width or height of zero or less, so the drawable must
     * report a positive intrinsic size; a plain color drawable reports -1 and would fail. Below
     * Lollipop the drawable is wrapped with DrawableCompat and mutated, so state changes on it are
     * not shared with other drawables from the same resource.
     */
    public static Bitmap drawableToBitmap(Context context, @DrawableRes int backgroundId) {
        Drawable background = ContextCompat.getDrawable(context, backgroundId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            background = DrawableCompat.wrap(background).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(),
                background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable's bounds start empty, so they must be set to cover the whole canvas before
        // draw, or nothing is painted.
        background.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        background.draw(canvas);
        return bitmap;
    }

    /**
     * Finds the views, installs their listeners and starts the MapView. The map itself arrives
     * later in onMapReady. The listeners set here depend on map, which onMapReady sets, and on
     * stands, which fills when LoadGeoJsonTask finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new__map_detail_, parent, false);

        prefs = new UserPrefs(getActivity());

        mapView = (MapView) view.findViewById(R.id.mapView);

        triangleImage = (ImageView) view.findViewById(R.id.img_triangle);

        routeButton = (FloatingActionButton) view.findViewById(R.id.fb_findRoute);

        triangleImage.setColorFilter(Color.parseColor("#ffffff"));

        listToggleText = (TextView) view.findViewById(R.id.image_button);

        searchEdit = (EditText) view.findViewById(R.id.edit_search);

        standListView = (ListView) view.findViewById(R.id.listView);

        directionImage = (ImageView) view.findViewById(R.id.directionImgView);
        destiPointText = (TextView) view.findViewById(R.id.destiPointTV);
        startPointText = (TextView) view.findViewById(R.id.startPointTV);
        goButton = (Button) view.findViewById(R.id.goBtn);
        navigationLayout = (LinearLayout) view.findViewById(R.id.navigationLinear);

        listContainer = (LinearLayout) view.findViewById(R.id.linear_listview);

        buttonBar = (LinearLayout) view.findViewById(R.id.linear_button);

        // Color.parseColor throws IllegalArgumentException for any string that is not a valid
        // color, so the stored theme colors must be in a form such as #RRGGBB.
        goButton.setBackgroundColor(Color.parseColor(prefs.getThemeColor()));
        goButton.setTextColor(Color.parseColor(prefs.getThemeTextColor()));

        stands = new ArrayList<StandItem>();
        allStands = new ArrayList<>();
        latLngs = new ArrayList<>();

        directionImage.setOnClickListener(this);
        destiPointText.setOnClickListener(this);
        startPointText.setOnClickListener(this);
        goButton.setOnClickListener(this);

        // From booth mode this goes to route mode through showRoutes. From route mode it goes back
        // through showBooths.
        routeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(boothsVisible){
                    showRoutes();
                }else{
                    showBooths();
                }
            }
        });
        // Assumes list position i is the same index in stands, the list the adapter was built on.
        // It closes the panel and flies to the stand at zoom 11.5 with a 60 degree tilt over 3 s.
        // It then reapplies the current mode's layers rather than switching modes.
        standListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StandItem stand = stands.get(i);
                panelState = "0";
                listContainer.setVisibility(View.GONE);
                triangleImage.setVisibility(View.GONE);
                YoYo.with(Techniques.SlideOutLeft)
                        .duration(500)
                        .playOn(listContainer);
                CameraPosition position = new CameraPosition.Builder()
                        .target(new LatLng(stand.getLatitude(), stand.getLongitude()))
                        .zoom(11.5)
                        .tilt(60)
                        .build(); // Creates a CameraPosition from the builder

                map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 3000);

                toggleBoothLayers();
            }
        });

        // Fundraising colors are used only when the stored flag equals "1", ignoring case. Any
        // other value gives the button bar the theme color.
        if (prefs.getFundraisingMode().equalsIgnoreCase("1")) {
            Log.d("MapDebug", "Fundraising Color");
            buttonBar.setBackgroundColor(Color.parseColor(prefs.getFundraisingColor()));

        } else {
            Log.d("MapDebug", "EvenApp Color");
            buttonBar.setBackgroundColor(Color.parseColor(prefs.getThemeColor()));
        }

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box, or leaving only spaces in it, hides the keyboard and
                // flies back to a fixed wide view at zoom 9.
                if (s.toString().trim().length() == 0) {
                    prefs.hideKeyboard(searchEdit);
                    CameraPosition position = new CameraPosition.Builder()
                            .target(new LatLng(40.73439658338605, -76.13421793520789)) // Sets the new camera position
                            .zoom(9) // Sets the zoom
                            .tilt(60) // Set the camera tilt
                            .build(); // Creates a CameraPosition from the builder

                    map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 3000);

                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the search key, and only after stands has loaded and when the query
                // is not blank. findLocation returning an empty string is taken to mean no match.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && stands.size() > 0 && searchEdit.getText().toString().trim().length() > 0) {
                    prefs.hideKeyboard(searchEdit);
                    String location = standAdapter.findLocation(searchEdit.getText().toString());
                    if (location.equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), "NO Result Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // the result has the form "latitude,longitude"
                        String[] splited = location.split(",");
                        // For a result "41.61,-75.12" the split gives latitude 41.61 and longitude
                        // -75.12. A result with no comma makes splited[1] throw.
                        Double latitude = Double.valueOf(splited[0]);
                        Double longitude = Double.valueOf(splited[1]);
                        CameraPosition position = new CameraPosition.Builder()
                                .target(new LatLng(latitude, longitude))
                                .zoom(11.5)
                                .tilt(60)
                                .build();
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 3000);
                        toggleBoothLayers();
                    }


                }
                // Returning false lets the system also run its default handling of the action.
                return false;
            }
        });

        markerViews = new ArrayList<>();

        // This first adapter wraps stands while it is still empty. onPostExecute replaces it once
        // the stands load, and the search handler reads the field, so search always uses the
        // newest adapter.
        standAdapter = new StandListAdapter(stands, getActivity());

        standListView.setAdapter(standAdapter);

        listToggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When showing, the panel is made visible before the slide-in starts. When hiding,
                // the slide-out starts and GONE is set right after it.
                if (panelState.equalsIgnoreCase("0")) {
                    panelState = "1";
                    listContainer.setVisibility(View.VISIBLE);
                    triangleImage.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInLeft)
                            .duration(500)
                            .playOn(listContainer);
                } else {
                    panelState = "0";
                    YoYo.with(Techniques.SlideOutLeft)
                            .duration(500)
                            .playOn(listContainer);
                    listContainer.setVisibility(View.GONE);
                    triangleImage.setVisibility(View.GONE);

                }


            }
        });

        // MapView must receive onCreate before getMapAsync. The saved bundle lets it restore its
        // own state.
        mapView.onCreate(savedInstanceState);

        // This fragment's onMapReady is called once the map can be used.
        mapView.getMapAsync(this);

        return view;
    }

    /**
     * Sets up the map's UI and zoom range, registers the tap, change and camera listeners, and
     * adds the sources and layers. It then starts the stand loader and installs the info window
     * adapter. Each source is added before the layers that name it, except standInfo, whose source
     * comes later from LoadGeoJsonTask.
     */
    @Override
    public void onMapReady(final MapboxMap mapboxMap) {

        map = mapboxMap;

        mapboxMap.getUiSettings().setCompassEnabled(true);

        mapboxMap.getUiSettings().setCompassGravity(Gravity.BOTTOM | Gravity.LEFT);

        mapboxMap.getUiSettings().setLogoEnabled(false);

        mapboxMap.getUiSettings().setAttributionEnabled(false);


        // 7.39 is also the zoom of the default camera in moveCameraToStand, so that view is the
        // farthest out the user can go. 12 caps zooming in.
        mapboxMap.setMinZoomPreference(7.39);

        mapboxMap.setMaxZoomPreference(12d);

        // A tap on a rendered stand label selects that stand: a hidden MarkerView is added with
        // the feature's JSON as its snippet and then selected, which opens the info window built
        // by the adapter below. A tap that hits no stand label removes the current selection
        // marker.
        mapboxMap.setOnMapClickListener(new MapboxMap.OnMapClickListener() {
            @Override
            public void onMapClick(@NonNull LatLng point) {
                Log.d("MapDebug", "onMapClick : ");

                // queryRenderedFeatures works in screen pixels, so the tapped coordinate is
                // projected first. Only features drawn by the named layer at that pixel are
                // returned.
                PointF pixel = mapboxMap.getProjection().toScreenLocation(point);

                List<Feature> features = mapboxMap.queryRenderedFeatures(pixel, "standInfo");

                List<Feature> selectedFeatures = mapboxMap.queryRenderedFeatures(pixel, "selected-marker-layer");

                // a click on the already selected marker keeps the selection
                if (selectedFeatures.size() <= 0 || !markerSelected) {
                    if (features.isEmpty()) {
                        if (markerSelected) {
                            markerSelected = false;
                            mapboxMap.removeMarker(selectedMarker);
                            Log.d("MapDebug", "onMapClick : deselectMarker");
                        }

                    } else {

                        // Copies only the geometry of the first tapped stand into the
                        // selected-marker source, replacing what was there. The layer that draws
                        // this source is added with visibility none.
                        FeatureCollection selectedFeatureCollection = FeatureCollection.fromFeatures(new Feature[]{
                                Feature.fromGeometry(features.get(0).getGeometry())});
                        GeoJsonSource source = mapboxMap.getSourceAs("selected-marker");
                        if (source != null) {
                            source.setGeoJson(selectedFeatureCollection);
                        }

                        // The previous marker is removed first, so at most one selection marker
                        // exists at a time.
                        if (markerSelected) {
                            mapboxMap.removeMarker(selectedMarker);
                            markerSelected = false;
                            Log.d("MapDebug", "onMapClick : deselectMarker");

                        }
                        if (features.size() > 0) {
                            markerSelected = true;
                            // The icon comes from the custom marker layout. The marker itself is
                            // invisible and only carries the snippet and opens the info window.
                            Icon icon = IconFactory.getInstance(getActivity()).fromBitmap(createMarkerBitmap("title"));
                            MarkerViewOptions markerViewOptions = new MarkerViewOptions()
                                    .position(point)
                                    .title("FAU")
                                    .snippet(features.get(0).toJson())
                                    .visible(false)
                                    .icon(icon);
                            MarkerView marker = mapboxMap.addMarker(markerViewOptions);
                            mapboxMap.selectMarker(marker);
                            selectedMarker = marker;
                            Log.d("MapDebug", "onMapClick : selectMarker");

                        }
                    }

                }


            }
        });


        // Each static source reads its GeoJSON text from the app's assets. readAsset returns null
        // when a file cannot be opened or read.
        mapboxMap.addSource(new GeoJsonSource("companyName", readAsset("csgboothname.geojson")));

        mapboxMap.addSource(new GeoJsonSource("standNumber", readAsset("booth_number_point.geojson")));

        mapboxMap.addSource(new GeoJsonSource("VenuePoint", readAsset("venue_point.geojson")));

        mapboxMap.addSource(new GeoJsonSource("gateImage", readAsset("gate_image.geojson")));

        mapboxMap.addSource(new GeoJsonSource("boothOutLine", readAsset("BoothOutline.geojson")));

        mapboxMap.addSource(new GeoJsonSource("grid_lines1", readAsset("grid_lines1.geojson")));
        mapboxMap.addSource(new GeoJsonSource("grid_lines2", readAsset("grid_lines2.geojson")));
        mapboxMap.addSource(new GeoJsonSource("grid_lines3", readAsset("grid_lines3.geojson")));

        mapboxMap.addSource(new GeoJsonSource("routes", readAsset("routes.geojson")));


        // boothFillLayer and the extrusion layer from addMapLayers both draw the boothOutLine
        // source. This flat gray fill starts hidden and is shown only in route mode.
        boothFillLayer = new FillLayer("boothOutLine", "boothOutLine")
                .withProperties(
                        fillColor("#C9C9C9"),
                        visibility("none"));

        mapboxMap.addLayer(boothFillLayer);

        // Created here but added to the map just before addMapLayers. Layers added later draw
        // above earlier ones, so the route lines sit below every layer that method adds.
        routesLayer = new LineLayer("routesLineLayer", "routes")
                .withProperties(
                        lineColor(Color.parseColor("#cccccc")),
                        visibility("none"),
                        lineWidth(2f)
                );

        // On each map change this refreshes the marker views in the visible region, records the
        // change code and zoom, and runs the camera listener by hand with the current position.
        // That way layer visibility follows zoom changes the map reports through this listener.
        mapView.addOnMapChangedListener(new MapView.OnMapChangedListener() {
            @Override
            public void onMapChanged(int change) {
                map.getMarkerViewManager().invalidateViewMarkersInVisibleRegion();
                mapChangeState = change;
                lastZoom = map.getCameraPosition().zoom;
                cameraChangeListener.onCameraChange(map.getCameraPosition());

            }
        });

        // In booth mode the zoom picks a layer set. At 7.5 and above, both branches give the same
        // result: booth extrusions and stand labels shown, overview layers hidden. Below 7.5,
        // which with the 7.39 minimum is only the band from 7.39 to 7.5, the overview layers show
        // instead. For example, zoom 7.45 shows the grid, background and hall images, and zoom 8
        // shows the booths.
        cameraChangeListener = new MapboxMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // layer visibility is only refreshed for these map change events
                if (mapChangeState == 0 || mapChangeState == 3 || mapChangeState == 10) {

                    Log.d("MapDebug" + lastZoom, "ZOOM : " + position.zoom);

                    currentZoom = position.zoom;

                    if (boothsVisible && !cameraLocked) {
                        if (position.zoom >= 11) {

                            standInfoLayer.setProperties(visibility("visible"));

                            boothOutlineLayer.setProperties(visibility("visible"));

                            gridLines1Layer.setProperties(visibility("none"));
                            gridLines2Layer.setProperties(visibility("none"));
                            gridLines3Layer.setProperties(visibility("none"));
                            backgroundLayer.setProperties(visibility("none"));
                            markerLayer.setProperties(visibility("none"));
                            hallLayer.setProperties(visibility("none"));
                            venuePointLayer.setProperties(visibility("none"));

                        } else if (position.zoom >= 7.5 && position.zoom < 11) {

                            boothOutlineLayer.setProperties(visibility("visible"));
                            gridLines1Layer.setProperties(visibility("none"));
                            gridLines2Layer.setProperties(visibility("none"));
                            gridLines3Layer.setProperties(visibility("none"));
                            backgroundLayer.setProperties(visibility("none"));
                            markerLayer.setProperties(visibility("none"));
                            hallLayer.setProperties(visibility("none"));
                            venuePointLayer.setProperties(visibility("none"));

                            standInfoLayer.setProperties(visibility("visible"));


                        } else {

                            standInfoLayer.setProperties(visibility("none"));
                            boothOutlineLayer.setProperties(visibility("none"));
                            gridLines1Layer.setProperties(visibility("visible"));
                            gridLines2Layer.setProperties(visibility("visible"));
                            gridLines3Layer.setProperties(visibility("visible"));
                            backgroundLayer.setProperties(visibility("visible"));
                            markerLayer.setProperties(visibility("visible"));
                            hallLayer.setProperties(visibility("visible"));
                            venuePointLayer.setProperties(visibility("visible"));


                        }
                    }

                }
            }
        };
        mapboxMap.setOnCameraChangeListener(cameraChangeListener);

        mapboxMap.addLayer(routesLayer);
        addMapLayers();

        new LoadGeoJsonTask().execute();

        // Builds a new info window each time a marker is selected. It reads the stand's properties
        // from the feature JSON in the marker's snippet, so it works only for markers made by the
        // tap handler. The view fields it assigns always refer to the last window built.
        mapboxMap.setInfoWindowAdapter(new MapboxMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(@NonNull Marker marker) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View infoWindowView = inflater.inflate(R.layout.info_window, null);
                companyNameText = (TextView) infoWindowView.findViewById(R.id.compnyNameTxt);
                standNumberText = (TextView) infoWindowView.findViewById(R.id.standNmbrTxt);
                descriptionText = (TextView) infoWindowView.findViewById(R.id.txt_description);
                logoImage = (ImageView) infoWindowView.findViewById(R.id.cmpny_logo);

                infoOpenButton = (Button) infoWindowView.findViewById(R.id.btn_openView);

                final Feature feature = Feature.fromJson(marker.getSnippet());
                String markerName = feature.getStringProperty("comapany_name");
                String stand_number = feature.getStringProperty("Text");
                String logoName = feature.getStringProperty("company_logo");
                // The description is stored as HTML. fromHtml turns it into text, and toString
                // drops the markup.
                String desc = Html.fromHtml(feature.getStringProperty("exhi_desc")).toString();

                Log.d("MapDebug GeoMatriy", "" + feature.getGeometry().getCoordinates());
                // The cast to Position holds only for point features.
                Position position = (Position) feature.getGeometry().getCoordinates();

                // the target is shifted north by an amount that shrinks with the zoom level
                CameraPosition newCameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(position.getLatitude() + 80 / Math.pow(2, mapboxMap.getCameraPosition().zoom), position.getLongitude())).zoom(mapboxMap.getCameraPosition().zoom)
                        .bearing(10) // Rotate the camera
                        .tilt(60) // Set the camera tilt
                        .build();
                // For the shift above: at zoom 10 the target moves 80/1024 ≈ 0.078 degrees north,
                // and at zoom 12 it moves 80/4096 ≈ 0.0195 degrees. Halving the shift at each zoom
                // level keeps the stand about the same screen distance below centre.
                map.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), 3000);


                // Opening the exhibitor page stores the stand's exhibitor and page ids in prefs
                // and pushes the current screen onto NavState's back stack. It then sets the next
                // screen values and asks MainActivity to load the matching fragment.
                infoOpenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs.exhibitorId = feature.getStringProperty("exi_id");
                        prefs.exhibitorPageId = feature.getStringProperty("page_id");

                        Log.d("MapDebug exhibitor_id", feature.getStringProperty("exi_id"));
                        Log.d("MapDebug exhi_pageId", feature.getStringProperty("page_id"));

                        NavState.backStack.push(NavState.currentScreen);
                        NavState.screenType = 81;
                        NavState.currentScreen = 23;
                        ((MainActivity) getActivity()).loadFragment();
                    }
                });
                // Any exception thrown while filling the window is printed, and the window is
                // still returned as far as it got.
                try {
                    Log.d("MapDebug MARKERNAME", markerName);
                    companyNameText.setText(markerName + "");
                    standNumberText.setText(stand_number + "");
                    descriptionText.setText(desc);
                    Log.d("MapDebug IMage", logoName);
                    // The logo is loaded by appending the company_logo file name to the backend's
                    // assets/user_files/ path. The image view is made visible whether the load
                    // succeeds or fails.
                    Glide.with(getActivity()).load(ApiEndpoints.baseUrl + "assets/user_files/" + logoName + "").asBitmap().listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            logoImage.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            logoImage.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(new BitmapImageViewTarget(logoImage) {
                        @Override
                        protected void setResource(Bitmap resource) {


                            logoImage.setImageBitmap(resource);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }


                return infoWindowView;
            }
        });

    }

    /**
     * Reads a whole asset as UTF-8 text. It sizes its buffer from available(), fills it with one
     * read, and returns null when the asset cannot be opened or read.
     */
    private String readAsset(String assetFileName) {
        String json = null;

        try {
            InputStream is = getActivity().getAssets().open(assetFileName);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {

            ex.printStackTrace();

            return null;

        }

        return json;
    }

    /**
     * Posts the two "lat,lng" strings to the route endpoint. The answer comes back in onResponse,
     * and the 0 passed here is the code that onResponse handles in case 0.
     */
    private void requestDirections(String startPoint, String destiPoint) {
        new ApiRequest(getActivity(), ApiRequest.RequestMethod.POST, ApiEndpoints.ROUTE_URL, ApiParams.routeParams(startPoint, destiPoint), 0, true, this);
    }

    /**
     * Expects a JSON object whose coordinates array holds [longitude, latitude] pairs in GeoJSON
     * order, and turns each pair into a LatLng. For example, [-75.2, 41.6] becomes LatLng(41.6,
     * -75.2). Parsing happens before removeRoute, so a parse error is printed and leaves the old
     * route on the map.
     */
    private void drawRoute(String geoJson) {
        ArrayList<LatLng> LatLngArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(geoJson);
            JSONArray jsonArray = jsonObject.getJSONArray("coordinates");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray coordinate = jsonArray.getJSONArray(i);
                LatLng point = new LatLng(coordinate.getDouble(1), coordinate.getDouble(0));
                LatLngArrayList.add(point);

            }


            PolylineOptions options = new PolylineOptions()
                    .addAll(LatLngArrayList)
                    .color(Color.parseColor(prefs.getThemeColor()))
                    .width(10);

            removeRoute();

            routeLine = map.addPolyline(options);

            animateRoute(LatLngArrayList);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves a dot marker along the route one point at a time. An empty list does nothing, so any
     * earlier marker and its animation carry on.
     */
    private void animateRoute(final ArrayList<LatLng> latLngs) {
        if (latLngs.size() > 0) {

            final LatLng[] latLng = latLngs.toArray(new LatLng[latLngs.size()]);

            Bitmap bitmap = drawableToBitmap(getActivity(),R.drawable.ic_brightness_1_black_24dp);

            Icon icon = IconFactory.getInstance(getActivity()).fromBitmap(bitmap);

            // Only one animation marker exists at a time. The old one is removed before the new
            // one is placed on the first point.
            if (animMarker != null) {
                map.removeMarker(animMarker);
            }

            // stop a previous animation and start the new route from its first point
            if (handler != null) {
                handler.removeCallbacks(animationRunnable);
            }
            routeIndex = 0;

            // The marker starts on point 0, so the first run covers zero distance with zero delay,
            // and movement really begins toward point 1.
            animMarker = map.addMarker(new MarkerViewOptions().position(latLngs.get(routeIndex)).icon(icon).anchor(0.5f, 0.5f).flat(true));


            handler = new Handler();
            animationRunnable = new Runnable() {
                @Override
                public void run() {
                    // Each run moves the marker toward point routeIndex and then reposts itself
                    // after that leg's duration. Reposting stops once the last point is reached.
                    if (latLngs.size() > routeIndex) {

                        // distanceTo gives metres, and the cast truncates before doubling. A 37.6
                        // m leg gives 37 and then 74 ms, about 2 ms per metre, so the marker moves
                        // at the same speed on long and short legs.
                        animationDuration = (long) animMarker.getPosition().distanceTo(latLngs.get(routeIndex)) * 2;

                        // The ObjectAnimator sets the marker's position property on each frame,
                        // using values from LatLngEvaluator, which moves the marker in a straight
                        // line in latitude and longitude.
                        ValueAnimator animator = ObjectAnimator.ofObject(animMarker, "position", new LatLngEvaluator(),
                                animMarker.getPosition(), latLngs.get(routeIndex));
                        animator.setDuration(animationDuration);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.start();

                        // Asks the marker view manager to update the marker views.
                        map.getMarkerViewManager().update();

                        routeIndex++;
                        handler.postDelayed(this, animationDuration);
                    }
                }

            };

            // The first run is posted rather than called, so it runs from the handler's queue
            // after this method returns.
            handler.post(animationRunnable);
        }
    }

    /**
     * Removes the current polyline if one has been drawn. routeLine keeps its reference afterwards
     * and is replaced at the next draw.
     */
    private void removeRoute() {
        if (routeLine != null) {
            map.removePolyline(routeLine);
        }
    }

    /**
     * Reapplies the current mode rather than switching it. Booth mode recomputes the booth layers
     * for the present zoom, and route mode shows the routes again. It is called after the camera
     * jumps to a stand.
     */
    private void toggleBoothLayers() {
        if (boothsVisible) {
            showBooths();
        } else {

            showRoutes();
        }
    }

    /**
     * Enters booth mode and picks layers from the present zoom, using thresholds of its own. At
     * zoom 9 or below the overview set shows. Above 9 the booth extrusions show, and stand labels
     * are switched on only from zoom 10. For example, at 9.5 the booths show but standInfoLayer
     * keeps whatever visibility it already had.
     */
    private void showBooths() {
        boothsVisible = true;
        boothOutlineLayer.setProperties(visibility("visible"));
        // Hiding the flat fill and the route lines is what takes the map out of route mode. The
        // outline setting just above is overwritten by the zoom branch below.
        boothFillLayer.setProperties(visibility("none"));
        routesLayer.setProperties(visibility("none"));
        currentZoom = map.getCameraPosition().zoom;
        if(currentZoom <= 9){
            boothOutlineLayer.setProperties(visibility("none"));
            gridLines1Layer.setProperties(visibility("visible"));
            gridLines2Layer.setProperties(visibility("visible"));
            gridLines3Layer.setProperties(visibility("visible"));
            backgroundLayer.setProperties(visibility("visible"));
            markerLayer.setProperties(visibility("visible"));
            hallLayer.setProperties(visibility("visible"));
            venuePointLayer.setProperties(visibility("visible"));
        }else {
            boothOutlineLayer.setProperties(visibility("visible"));
            gridLines1Layer.setProperties(visibility("none"));
            gridLines2Layer.setProperties(visibility("none"));
            gridLines3Layer.setProperties(visibility("none"));
            backgroundLayer.setProperties(visibility("none"));
            markerLayer.setProperties(visibility("none"));
            hallLayer.setProperties(visibility("none"));
            venuePointLayer.setProperties(visibility("none"));

            if(currentZoom>=10){
                standInfoLayer.setProperties(visibility("visible"));
            }
        }

    }


    /**
     * Enters route mode: hides the booth extrusions and every overview layer, and shows the flat
     * booth fill and the route lines. standInfoLayer is not touched, so stand labels stay as they
     * were.
     */
    private void showRoutes() {
        boothsVisible = false;
        boothOutlineLayer.setProperties(visibility("none"));
        boothFillLayer.setProperties(visibility("visible"));
        gridLines1Layer.setProperties(visibility("none"));
        gridLines2Layer.setProperties(visibility("none"));
        gridLines3Layer.setProperties(visibility("none"));
        backgroundLayer.setProperties(visibility("none"));
        markerLayer.setProperties(visibility("none"));
        hallLayer.setProperties(visibility("none"));
        venuePointLayer.setProperties(visibility("none"));
        routesLayer.setProperties(visibility("visible"));
    }

    /**
     * Shows the stand detail set, extrusions and labels, and hides the overview set without
     * changing boothsVisible. It is used when the camera flies to a preselected company.
     */
    private void showStandLayers() {
        boothOutlineLayer.setProperties(visibility("visible"));
        gridLines1Layer.setProperties(visibility("none"));
        gridLines2Layer.setProperties(visibility("none"));
        gridLines3Layer.setProperties(visibility("none"));
        backgroundLayer.setProperties(visibility("none"));
        markerLayer.setProperties(visibility("none"));
        hallLayer.setProperties(visibility("none"));
        venuePointLayer.setProperties(visibility("none"));
        standInfoLayer.setProperties(visibility("visible"));
    }

    /**
     * Draws the view_custom layout, showing the given title, into a bitmap. The view is never
     * attached to a window, so it is measured with no size limit, laid out at its measured size
     * and drawn onto a canvas backed by an ARGB_4444 bitmap of that size, which stores 4 bits per
     * channel.
     */
    private Bitmap createMarkerBitmap(String title) {

        Bitmap bmp = null;

        TextView text;

        FrameLayout frame;

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.view_custom, null);

        text = (TextView) view.findViewById(R.id.profile_image);

        frame = (FrameLayout) view.findViewById(R.id.linear_message);

        text.setText(title);

        // With UNSPECIFIED mode the size part of the spec is ignored, so the view takes whatever
        // size its content asks for.
        final int UNSPECIFIED = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);

        view.measure(UNSPECIFIED, UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        bmp = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bmp);

        Drawable bgDrawable = view.getBackground();

        // The background is drawn onto the canvas first, and view.draw then paints the whole view
        // over it.
        if (bgDrawable != null) {

            bgDrawable.draw(canvas);

        }

        view.draw(canvas);

        return bmp;

    }

    /**
     * Registers the icon images by name, then adds the extrusion and symbol layers along with
     * small point sources built in code. The image names passed to iconImage must match the names
     * registered here. Layers stack in the order added, each above the earlier ones. The grid,
     * background, venue point, gate and entrance layers start visible. The booth extrusions, stand
     * labels, marker, hall and selection layers start hidden.
     */
    private void addMapLayers() {

        Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.cityscape);

        map.addImage("my-marker-image", icon);

        Bitmap iconGate = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.gate);

        map.addImage("gateimage", iconGate);

        Bitmap background_map = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.map);

        map.addImage("background", background_map);

        Bitmap hall2Image = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.cityscape_logo);

        map.addImage("logo", hall2Image);

        Bitmap entrance = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.entrance);

        map.addImage("entrance", entrance);

        Bitmap iconEvenetInfoWindow = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.info);

        map.addImage("symbol", iconEvenetInfoWindow);

        // Raises each booth polygon as a block whose extrusion runs from base 3 to height 1000.
        boothOutlineLayer = new FillExtrusionLayer("boothOutLineExtrusion", "boothOutLine");

        boothOutlineLayer.setProperties(PropertyFactory.fillExtrusionColor(Color.parseColor("#C4C4C6")),
                PropertyFactory.fillExtrusionOpacity(1.0f),
                PropertyFactory.fillExtrusionBase(3.0f),
                visibility("none"),
                PropertyFactory.fillExtrusionOpacity(.9f),
                PropertyFactory.fillExtrusionHeight(1000.0f));

        map.addLayer(boothOutlineLayer);

        gridLines1Layer = new FillExtrusionLayer("GridLinesExtrusionLayer1", "grid_lines1");

        gridLines1Layer.setProperties(PropertyFactory.fillExtrusionColor(Color.parseColor("#23ace2")),
                PropertyFactory.backgroundColor(Color.parseColor("#EC1E38")),
                PropertyFactory.fillExtrusionOpacity(1.0f),
                PropertyFactory.fillExtrusionBase(3.0f),
                visibility("visible"),
                PropertyFactory.fillExtrusionOpacity(1.0f),
                PropertyFactory.fillExtrusionHeight(1000.0f));

        map.addLayer(gridLines1Layer);

        gridLines2Layer = new FillExtrusionLayer("GridLinesExtrusionLayer2", "grid_lines2");

        gridLines2Layer.setProperties(PropertyFactory.fillExtrusionColor(Color.parseColor("#002c6c")),
                PropertyFactory.fillExtrusionOpacity(1.0f),
                PropertyFactory.fillExtrusionBase(1.0f),
                PropertyFactory.fillOutlineColor(Color.parseColor("#ffffff")),
                PropertyFactory.fillColor(Color.parseColor("#ff0000")),
                visibility("visible"),
                PropertyFactory.fillExtrusionOpacity(1.0f),
                PropertyFactory.fillExtrusionHeight(2000.0f));

        map.addLayer(gridLines2Layer);

        gridLines3Layer = new FillExtrusionLayer("GridLinesExtrusionLayer3", "grid_lines3");

        gridLines3Layer.setProperties(PropertyFactory.fillExtrusionColor(Color.parseColor("#ed1d24")),
                PropertyFactory.fillExtrusionOpacity(1.0f),
                PropertyFactory.fillExtrusionBase(3.0f),
                PropertyFactory.fillOutlineColor(Color.WHITE),
                PropertyFactory.fillColor(Color.YELLOW),
                visibility("visible"),
                PropertyFactory.fillExtrusionOpacity(1.0f),
                PropertyFactory.fillExtrusionHeight(1000.0f));

        map.addLayer(gridLines3Layer);

        // The marker, background, hall and entrance layers each read a source built here from
        // fixed points rather than from an asset.
        List<Feature> mylist = new ArrayList<>();
        mylist.add(Feature.fromGeometry(Point.fromCoordinates(Position.fromCoordinates(-74.91372522276414, 41.643295553040105))));

        FeatureCollection element = FeatureCollection.fromFeatures(mylist);

        GeoJsonSource markerSource = new GeoJsonSource("marker-source", element);
        map.addSource(markerSource);

        markerLayer = new SymbolLayer("grid_lines1", "marker-source").withProperties(
                PropertyFactory.iconImage("my-marker-image"),
                visibility("none"),
                iconIgnorePlacement(false),
                iconRotate(0f),
                iconSize(.25f),
                iconPadding(2f),
                symbolPlacement(Property.SYMBOL_PLACEMENT_POINT),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                PropertyFactory.lineColor(Color.BLACK)
        );
        map.addLayer(markerLayer);

        // Padding around the label text in the order top, right, bottom, left. The larger bottom
        // value stretches the info image further below the text.
        Float[] textPadding = new Float[]{4f, 4f, 17f, 4f};

        // Shows each stand's company name and stand number on two lines, with the info image
        // stretched behind the text by icon-text-fit. Text and icon stay aligned to the viewport,
        // and placement collisions are ignored, so overlapping labels are not dropped.
        standInfoLayer = new SymbolLayer("standInfo", "standInfo").withProperties(
                PropertyFactory.textField("{comapany_name}\n{Text}"),
                PropertyFactory.textColor(Color.BLACK),
                PropertyFactory.visibility(NONE),
                PropertyFactory.textSize(10f),
                PropertyFactory.iconRotate(0f),
                PropertyFactory.iconImage("symbol"),
                symbolPlacement(Property.SYMBOL_PLACEMENT_POINT),
                iconSize(1.1f),
                iconAllowOverlap(true),
                PropertyFactory.iconTextFit(Property.ICON_TEXT_FIT_BOTH),
                PropertyFactory.iconTextFitPadding(textPadding),
                PropertyFactory.textPitchAlignment(Property.TEXT_PITCH_ALIGNMENT_VIEWPORT),
                PropertyFactory.textJustify(Property.TEXT_JUSTIFY_CENTER),
                PropertyFactory.textRotationAlignment(Property.TEXT_ROTATION_ALIGNMENT_VIEWPORT),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_VIEWPORT),
                iconIgnorePlacement(true),
                textIgnorePlacement(true),
                textAnchor(Property.TEXT_ANCHOR_BOTTOM),
                PropertyFactory.lineColor(Color.BLACK)
        );
        // The standInfo source is clustered, so cluster points appear in it alongside the stands.
        // This filter drops features whose cluster property is true, leaving only single stands.
        standInfoLayer.setFilter(Filter.neq("cluster", true));
        map.addLayer(standInfoLayer);

        // Starts empty. The tap handler fills it with the tapped stand's point, and it also
        // queries selected-marker-layer by that id.
        FeatureCollection selectedFeatureCollection = FeatureCollection.fromFeatures(new Feature[] {});
        GeoJsonSource source = new GeoJsonSource("selected-marker", selectedFeatureCollection);
        map.addSource(source);

        SymbolLayer iconLayerSelected = new SymbolLayer("selected-marker-layer", "selected-marker").withProperties(
                PropertyFactory.iconImage("symbol"),
                visibility("none")

        );
        map.addLayer(iconLayerSelected);

        // Writes each venue point's Text property in white, rotating with the map.
        venuePointLayer = new SymbolLayer("VenuePoint", "VenuePoint").withProperties(
                PropertyFactory.textField("{Text}"),
                PropertyFactory.textColor(Color.WHITE),
                PropertyFactory.visibility("visible"),
                PropertyFactory.textSize(10f),
                PropertyFactory.textJustify(Property.TEXT_JUSTIFY_CENTER),
                PropertyFactory.textRotationAlignment(Property.TEXT_ROTATION_ALIGNMENT_MAP),
                PropertyFactory.lineColor(Color.BLACK)
        );
        map.addLayer(venuePointLayer);

        gateLayer = new SymbolLayer("gateImage", "gateImage").withProperties(
                PropertyFactory.iconImage("gateimage"),
                visibility("visible"),
                iconIgnorePlacement(false),
                iconRotate(0f),
                iconSize(.5f),
                symbolPlacement(Property.SYMBOL_PLACEMENT_POINT),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                PropertyFactory.lineColor(Color.BLACK)
        );

        map.addLayer(gateLayer);

        List<Feature> list = new ArrayList<>();
        list.add(Feature.fromGeometry(Point.fromCoordinates(Position.fromCoordinates(-75.19241312516897, 41.79269756671003))));

        FeatureCollection fcll = FeatureCollection.fromFeatures(list);

        GeoJsonSource backgroundSource = new GeoJsonSource("backgroundIamge", fcll);
        map.addSource(backgroundSource);

        backgroundLayer = new SymbolLayer("backgroundIamge", "backgroundIamge").withProperties(
                PropertyFactory.iconImage("background"),

                visibility("visible"),
                iconIgnorePlacement(false),
                iconRotate(0f),
                iconSize(1.5f),
                symbolPlacement(Property.SYMBOL_PLACEMENT_POINT),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP)
        );

        map.addLayer(backgroundLayer);

        List<Feature> list2 = new ArrayList<>();
        list2.add(Feature.fromGeometry(Point.fromCoordinates(Position.fromCoordinates(-74.60395134296262, 42.322877010279136))));
        list2.add(Feature.fromGeometry(Point.fromCoordinates(Position.fromCoordinates(-74.85129017722275, 41.93866134540901))));

        FeatureCollection hall2fcll = FeatureCollection.fromFeatures(list2);

        GeoJsonSource hall2Source = new GeoJsonSource("hall2", hall2fcll);
        map.addSource(hall2Source);

        hallLayer = new SymbolLayer("hall2", "hall2").withProperties(
                PropertyFactory.iconImage("logo"),
                visibility("none"),
                iconIgnorePlacement(false),
                iconRotate(0f),
                PropertyFactory.iconSize(.4f),
                symbolPlacement(Property.SYMBOL_PLACEMENT_POINT),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                PropertyFactory.lineColor(Color.BLACK)
        );
        map.addLayer(hallLayer);


        List<Feature> EntranceList = new ArrayList<>();
        EntranceList.add(Feature.fromGeometry(Point.fromCoordinates(Position.fromCoordinates(-74.54304287490959, 41.605807935779644))));

        FeatureCollection entranceCollection = FeatureCollection.fromFeatures(EntranceList);

        GeoJsonSource entranceSource = new GeoJsonSource("entrance", entranceCollection);
        map.addSource(entranceSource);

        entranceLayer = new SymbolLayer("entrance", "entrance").withProperties(
                PropertyFactory.iconImage("entrance"),
                visibility("visible"),
                iconIgnorePlacement(false),
                iconRotate(0f),
                iconSize(.22f),
                symbolPlacement(Property.SYMBOL_PLACEMENT_POINT),
                iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
                PropertyFactory.lineColor(Color.BLACK)
        );

        map.addLayer(entranceLayer);

    }

    /**
     * Only request code 0, the route request, is handled. Its body is passed to drawRoute as
     * GeoJSON text, and any error is printed.
     */
    @Override
    public void onResponse(ApiResponse response) {

        switch (response.requestCode) {
            case 0:
                try {
                    Log.d("MapDebug UpdateJson", response.body);
                    drawRoute(response.body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Reads the stand GeoJSON asset off the main thread and turns it into a clustered source and a
     * list of StandItem objects. Both are handed over in onPostExecute, which runs on the main
     * thread where the map may be changed. The list of points returned is passed only to super
     * there.
     */
    private class LoadGeoJsonTask extends AsyncTask<Void, Void, List<LatLng>> {

        // Built off the main thread and handed to the map and the stand lists in onPostExecute.
        private GeoJsonSource source;
        private final List<StandItem> loaded = new ArrayList<>();

        protected List<LatLng> doInBackground(Void... params) {

            List<LatLng> points = new ArrayList<LatLng>();
            List<Position> locationPoints = new ArrayList<>();

            features = new ArrayList<>();
            try {

                // Load GeoJSON file from local asset folder
                InputStream inputStream = getActivity().getAssets().open("dynamic_file.geojson");
                BufferedReader buffReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
                StringBuilder strBuilder = new StringBuilder();
                int i;
                // Reads one char at a time; the BufferedReader spares the stream a call per char.
                while ((i = buffReader.read()) != -1) {
                    strBuilder.append((char) i);
                }
                buffReader.close();

                FeatureCollection featureCollection = FeatureCollection.fromJson(strBuilder.toString());
                // Clustering groups nearby stands into cluster features, which standInfoLayer's
                // filter hides. The id must stay "standInfo" because that is the source name
                // standInfoLayer was created with.
                source = new GeoJsonSource(
                        "standInfo",
                        featureCollection,
                        new GeoJsonOptions()
                                .withCluster(true)
                                .withBuffer(30)
                                .withClusterRadius(60)

                );
                List<Feature> featureList = featureCollection.getFeatures();

                for (int j = 0; j < featureList.size(); j++) {
                    // Every feature must be a point, because its coordinates are cast to Position.
                    Position position = (Position) featureList.get(j).getGeometry().getCoordinates();
                    features.add(featureList.get(j));
                    locationPoints.add(position);
                    points.add(new LatLng(locationPoints.get(j).getLatitude(), locationPoints.get(j).getLongitude()));

                    // A feature with an empty company name still goes into features and points but
                    // gets no StandItem. Such stands do not appear in the side list, the search or
                    // the picker.
                    if (!featureList.get(j).getStringProperty("comapany_name").equalsIgnoreCase("")) {
                        loaded.add(new StandItem(featureList.get(j).getStringProperty("Text"), featureList.get(j).getStringProperty("page_id"), featureList.get(j).getStringProperty("exi_id"), featureList.get(j).getStringProperty("company_logo"), featureList.get(j).getStringProperty("comapany_name"), locationPoints.get(j).getLatitude(), locationPoints.get(j).getLongitude()));
                    }
                }
            } catch (Exception exception) {
                // Any exception ends the loop early. stands gets what was added before it, and
                // onPostExecute still runs.
                Log.e("DrawGeojsonLineActivity", "Exception Loading GeoJSON: " + exception.toString());

            }
            return points;
        }

        protected void onPostExecute(List<LatLng> latLngs) {
            super.onPostExecute(latLngs);
            // source is null when reading or parsing failed before it was built. In that case
            // standInfoLayer has no source, so no stand labels render and taps find no stands.
            if (source != null) {
                map.addSource(source);
            }
            // loaded is appended rather than assigned, so stands keeps any earlier contents.
            // allStands then receives every item of stands.
            stands.addAll(loaded);
            allStands.addAll(stands);

            // The list adapter is rebuilt so that the side list shows the loaded stands.
            standAdapter = new StandListAdapter(stands, getActivity());
            standListView.setAdapter(standAdapter);
            // Camera placement waits until here because a preselected company is looked up among
            // the loaded stands.
            moveCameraToStand();

        }

    }

    /**
     * With no company preselected in prefs, this flies to the default wide view at zoom 7.39, the
     * minimum zoom. Otherwise it flies to each stand whose name matches, ignoring case, at zoom 12
     * and shows the stand layers. The loop does not stop at the first match, and each
     * animateCamera call replaces the previous one, so with duplicate names the last match is the
     * one reached. If nothing matches, the default view is used.
     */
    private void moveCameraToStand() {
        if (prefs.selectedCompanyName.equalsIgnoreCase("")) {
            CameraPosition position = new CameraPosition.Builder()
                    .target(new LatLng(41.580525125613846, -75.19866943359375)) // Sets the new camera position
                    .zoom(7.39) // Sets the zoom
                    .tilt(45) // Set the camera tilt
                    .build(); // Creates a CameraPosition from the builder
            map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 3000);

        } else {
            String found = "";
            for (int i = 0; i < stands.size(); i++) {
                if (prefs.selectedCompanyName.equalsIgnoreCase(stands.get(i).getCompanyName())) {
                    Log.d("MapDebug StandNuumber", stands.get(i).getStandNumber());
                    CameraPosition position = new CameraPosition.Builder()
                            .target(new LatLng(stands.get(i).getLatitude(), stands.get(i).getLongitude())) // Sets the new camera position
                            .zoom(12) // Sets the zoom
                            .tilt(60) // Set the camera tilt
                            .build(); // Creates a CameraPosition from the builder
                    map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 3000);
                    showStandLayers();
                    found = "1";
                }
            }
            if (found.equalsIgnoreCase("")) {
                CameraPosition position = new CameraPosition.Builder()
                        .target(new LatLng(41.580525125613846, -75.19866943359375)) // Sets the new camera position
                        .zoom(7.39) // Sets the zoom
                        .tilt(45) // Set the camera tilt
                        .build(); // Creates a CameraPosition from the builder

                map.animateCamera(CameraUpdateFactory.newCameraPosition(position), 3000);
            }
        }
    }

    /**
     * Each lifecycle override passes its call on to the MapView, which needs all of them to start,
     * pause and stop its rendering.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A route animation still running would keep moving the marker on a map that is gone.
        if (handler != null) {
            handler.removeCallbacks(animationRunnable);
        }
        // MapView.onDestroy is sent here because the MapView belongs to this fragment's view,
        // which is torn down at this point.
        mapView.onDestroy();
    }

    /**
     * Interpolates linearly between two LatLngs for the ObjectAnimator. Every call returns the
     * same point object changed in place, so a caller that keeps a result sees it change on later
     * frames.
     */
    private class LatLngEvaluator implements TypeEvaluator {

        private LatLng point = new LatLng();

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (LatLng) startValue, (LatLng) endValue);
        }

        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            // With fraction 0.25 from latitude 41.0 to 41.4, the result is 41.0 + 0.4 × 0.25 =
            // 41.1. Longitude is worked out the same way.
            double latitude = a.getLatitude() + (b.getLatitude() - a.getLatitude()) * fraction;
            double longitude = a.getLongitude() + (b.getLongitude() - a.getLongitude()) * fraction;

            point.setLatitude(latitude);
            point.setLongitude(longitude);

            return point;
        }
    }

    /**
     * Handles the four route controls. The direction icon shows or hides the route panel, and each
     * point field opens the stand picker for itself. Go closes the panel, flies to the start
     * stand, and asks for a route only when both points are set.
     */
    @Override
    public void onClick(View view) {
        if (view == directionImage) {
            if (navigationLayout.getVisibility() == View.VISIBLE) {
                navigationLayout.setVisibility(View.GONE);
            } else {
                navigationLayout.setVisibility(View.VISIBLE);
            }
        } else if (view == startPointText) {
            showStandPicker(startPointText);
        } else if (view == destiPointText) {
            showStandPicker(destiPointText);
        } else if (view == goButton) {
            navigationLayout.setVisibility(View.GONE);
            // selectedLatLng comes from picking a start stand and stays null until one is picked.
            CameraPosition newCameraPosition = new CameraPosition.Builder()
                    .target(selectedLatLng)
                    .zoom(12.0)
                    .bearing(10) // Rotate the camera
                    .tilt(60) // Set the camera tilt
                    .build(); // Creates a CameraPosition from the builder


            map.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), 3000);

            // Both strings come from the picker in the form "lat,lng".
            if (startPoint != null && destiPoint != null && !startPoint.isEmpty() && !destiPoint.isEmpty()) {
                requestDirections(startPoint, destiPoint);
            }
        }
    }

    /**
     * Opens a dialog that lists allStands sorted by stand number, with a search box that filters
     * the list. Picking a stand stores its coordinates as the start or the destination, depending
     * on which field opened the dialog. It then writes "number name" into that field, switches to
     * route mode and closes the dialog.
     */
    private void showStandPicker(final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_map_stand_list, null);

        builder.setView(view);

        final EditText editText = (EditText) view.findViewById(R.id.edit_search);

        TextView headingText = (TextView) view.findViewById(R.id.txt_title);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_standList);

        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);

        editText.setText("");

        // The field's tag supplies the heading, so both point fields need a tag set; without one,
        // toString throws.
        headingText.setText(textView.getTag().toString());


        // Sorts allStands in place by stand number as text, ignoring case, so "10" comes before
        // "9". The side list is built on stands and keeps its order.
        Collections.sort(allStands, new Comparator<StandItem>() {
            @Override
            public int compare(StandItem lhs, StandItem rhs) {
                return lhs.getStandNumber().compareToIgnoreCase(rhs.getStandNumber());
            }
        });


        // The dialog is created before the adapter so that the adapter's click handler can dismiss
        // it.
        final AlertDialog sharedDialog = builder.create();

        sharedDialog.show();

        final StandPickerAdapter adp = new StandPickerAdapter(allStands, getActivity(), new OnFeedItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, Object obj) {
                StandItem stand = (StandItem) obj;
                Log.d("MapDebug Tag", stand.getStandNumber());

                String item = stand.getStandNumber() + " " + stand.getCompanyName();

                if (textView == startPointText) {
                    // Coordinates are stored as "lat,lng" text, the form requestDirections sends.
                    // Only a start pick sets selectedLatLng for the Go button.
                    startPoint = stand.getLatitude() + "," + stand.getLongitude();
                    selectedLatLng = new LatLng(stand.getLatitude(), stand.getLongitude());
                } else {
                    destiPoint = stand.getLatitude() + "," + stand.getLongitude();
                }

                // Applies the same northward offset as the info window, at a fixed zoom of 12:
                // 80/4096 ≈ 0.0195 degrees.
                CameraPosition newCameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(stand.getLatitude() + 80 / Math.pow(2, 12), stand.getLongitude())) // Sets the new camera position
                        .zoom(12) // Sets the zoom
                        .bearing(10) // Rotate the camera
                        .tilt(60) // Set the camera tilt
                        .build(); // Creates a CameraPosition from the builder


                map.animateCamera(CameraUpdateFactory.newCameraPosition(newCameraPosition), 3000);
                // showRoutes leaves the stand labels alone, so they are switched on explicitly
                // here.
                showRoutes();
                standInfoLayer.setProperties(visibility("visible"));
                textView.setText(item);
                sharedDialog.dismiss();
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adp);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedDialog.dismiss();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same filter runs from both onTextChanged and afterTextChanged, once each per
                // edit. When allStands is empty, neither calls the filter.
                if (allStands.size() != 0)
                    adp.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (allStands.size() != 0)
                    adp.getFilter().filter(s);
            }
        });

    }

}
