/*
 * Robolectric tests that drive the app's map tab against the test backend started before each
 * test. Each test calls openMap, which builds MainActivity, switches to the map tab and waits
 * until the map fragment has loaded its stands and moved its camera. The test then clicks views,
 * types searches, moves the camera or taps the map, and checks the camera, layer visibility and
 * navigation state. The activity and fragment fields are set by openMap, so the other helpers need
 * it to run first. tearDown resets the static preselected company and the paused frame clock so
 * one test does not leak into the next.
 */
package com.pelvovex.idealhomeshow.map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.pelvovex.idealhomeshow.MainActivity;
import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.TestBackend;
import com.pelvovex.idealhomeshow.Util.NavState;
import com.pelvovex.idealhomeshow.Util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapDetailFragmentTest {
    /**
     * Set by openMap; null until then, so camera(), zoomTo and the layer checks must come after
     * it.
     */
    private MainActivity activity;
    private MapDetailFragment fragment;

    @Before
    public void setUp() {
        // The fragment loads stands and routes from the backend, so it must be running before any
        // activity is built.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Static preference that a test sets before openMap; cleared so the next test sees no
        // preselected company.
        UserPrefs.selectedCompanyName = "";
        // The directions test pauses frames; unpausing lets later tests get animation frames
        // without moving the clock by hand.
        ShadowChoreographer.setPaused(false);
    }

    /** Runs the main looper, with short pauses for background threads, until the condition holds. */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds of 10 ms sleep, so a little over 10 s in all, giving background
        // threads time to post their results.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails here with "timed out" if the condition never became true.
        assertTrue("timed out", condition.call());
        // One more idle runs work posted by the step that made the condition true, before the
        // caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Starts the app, switches to the map tab and waits until the stands have loaded and the camera
     * moved. With listOpen the stand list panel is opened and laid out before the stands load.
     */
    private MapDetailFragment openMap(boolean listOpen) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_tab_map).performClick();
        // The fragment transaction is posted, so tasks run one at a time until the map fragment
        // sits in the content frame.
        while (!(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MapDetailFragment)) {
            shadowOf(getMainLooper()).runOneTask();
        }
        fragment = (MapDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (listOpen) {
            // Opening the list before the stands arrive checks that the list still fills when
            // loading finishes while it is shown.
            fragment.listToggleText.performClick();
            View root = activity.getWindow().getDecorView();
            // Measure and lay out the window at its own size so the list view creates the child
            // rows that getChildAt reads later.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
        }
        // The camera counts as moved once its latitude passes 1, because every target these tests
        // expect lies near 41 degrees north.
        idleUntil(() -> fragment.map != null && fragment.map.getCameraPosition().target.getLatitude() > 1);
        return fragment;
    }

    private MapDetailFragment openMap() throws Exception {
        return openMap(false);
    }

    private CameraPosition camera() {
        return fragment.map.getCameraPosition();
    }

    private void assertCamera(double latitude, double longitude, double zoom) {
        assertEquals(latitude, camera().target.getLatitude(), 1e-6);
        assertEquals(longitude, camera().target.getLongitude(), 1e-6);
        assertEquals(zoom, camera().zoom, 1e-6);
    }

    private static String visibility(Layer layer) {
        return layer.getVisibility().getValue();
    }

    private void zoomTo(double latitude, double longitude, double zoom) {
        // A duration of 0 makes the camera jump; idling then runs the fragment's camera listeners,
        // which switch layers by zoom band.
        fragment.map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude)).zoom(zoom).build()), 0);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void standsFillTheSideListAndThePreselectedCompanysStandIsShown() throws Exception {
        // Lower case on purpose: the stand of Cosy Sofas (A3 at 41.62, -75.16) is still found and
        // framed.
        UserPrefs.selectedCompanyName = "cosy sofas";
        // The list is open while the stands load: the side list still gets them.
        openMap(true);
        // The stand without a company name is left out.
        assertEquals(6, fragment.stands.size());
        // The adapter shows exactly the stands kept, one row each.
        assertEquals(6, fragment.standListView.getAdapter().getCount());
        assertEquals("A1", text(fragment.standListView.getChildAt(0), R.id.txt_standNumber));
        assertEquals("Acme Kitchens", text(fragment.standListView.getChildAt(0), R.id.txt_companyName));
        // Centred on stand A3 at zoom 12, with the stand info layer shown.
        assertCamera(41.62, -75.16, 12);
        assertEquals("visible", visibility(fragment.standInfoLayer));
    }

    @Test
    public void withoutPreselectedCompanyTheCameraShowsTheOverview() throws Exception {
        openMap();
        // With no preselected company the camera falls back to this fixed overview at zoom 7.39,
        // where stand info stays hidden.
        assertCamera(41.580525125613846, -75.19866943359375, 7.39);
        assertEquals("none", visibility(fragment.standInfoLayer));
        assertEquals("visible", visibility(fragment.gridLines1Layer));
    }

    @Test
    public void listPanelTogglesAndATappedStandMovesTheCamera() throws Exception {
        openMap();
        fragment.listToggleText.performClick();
        shadowOf(getMainLooper()).idle();
        // panelState is a string, "1" while the list is open and "0" while it is closed.
        assertEquals("1", fragment.panelState);
        assertEquals(View.VISIBLE, fragment.listContainer.getVisibility());
        fragment.listToggleText.performClick();
        assertEquals("0", fragment.panelState);
        assertEquals(View.GONE, fragment.listContainer.getVisibility());

        fragment.listToggleText.performClick();
        shadowOf(getMainLooper()).idle();
        // Clicking row 1 closes the list and moves the camera to that stand at zoom 11.5, a band
        // where booth outlines and stand info are shown.
        fragment.standListView.performItemClick(fragment.standListView.getChildAt(1), 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, fragment.listContainer.getVisibility());
        assertCamera(41.62, -75.19, 11.5);
        assertEquals("visible", visibility(fragment.boothOutlineLayer));
        assertEquals("visible", visibility(fragment.standInfoLayer));
    }

    @Test
    public void keyboardSearchFindsAStandOrToastsAndClearingShowsTheWideView() throws Exception {
        openMap();
        EditText search = fragment.searchEdit;
        // Surrounding spaces and lower case still match stand B9, so the query is trimmed and
        // compared without case.
        search.setText(" b9 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertCamera(41.58, -75.16, 11.5);

        // A word from a company name also finds a stand.
        search.setText("solar");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertCamera(41.58, -75.19, 11.5);

        // With no match a toast appears and the camera stays where the last search left it.
        search.setText("no such stand");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idle();
        assertEquals("NO Result Found", ShadowToast.getTextOfLatestToast());
        assertCamera(41.58, -75.19, 11.5);

        // Clearing the text, with no editor action, moves the camera to a wide view that differs
        // from the overview shown on opening.
        search.setText("");
        assertCamera(40.73439658338605, -76.13421793520789, 9);
    }

    @Test
    public void routeButtonSwitchesModesAndZoomBandsPickTheLayers() throws Exception {
        openMap();
        // The layer fields point at the style's own layers by id; markerLayer is the layer with id
        // grid_lines1.
        assertSame(fragment.markerLayer, fragment.map.getLayer("grid_lines1"));
        assertSame(fragment.hallLayer, fragment.map.getLayer("hall2"));
        // The first click enters route mode: booths are hidden, the route and booth fill layers
        // show, and the grid lines go.
        fragment.routeButton.performClick();
        assertFalse(fragment.boothsVisible);
        assertEquals("visible", visibility(fragment.routesLayer));
        assertEquals("visible", visibility(fragment.boothFillLayer));
        assertEquals("none", visibility(fragment.boothOutlineLayer));
        assertEquals("none", visibility(fragment.gridLines1Layer));
        // Route mode keeps its layers whatever the zoom.
        zoomTo(41.6, -75.17, 7.4);
        assertEquals("none", visibility(fragment.gridLines1Layer));

        // A second click leaves route mode and restores the grid lines.
        fragment.routeButton.performClick();
        assertTrue(fragment.boothsVisible);
        assertEquals("none", visibility(fragment.routesLayer));
        assertEquals("none", visibility(fragment.boothFillLayer));
        assertEquals("visible", visibility(fragment.gridLines1Layer));

        // Zoom bands: at 11.5 stand detail shows and the overview layers hide, at 7.4 the reverse,
        // and at 9.5 stand detail shows while background and markers hide.
        zoomTo(41.6, -75.17, 11.5);
        assertEquals("visible", visibility(fragment.standInfoLayer));
        assertEquals("visible", visibility(fragment.boothOutlineLayer));
        assertEquals("none", visibility(fragment.gridLines2Layer));
        assertEquals("none", visibility(fragment.venuePointLayer));
        assertEquals("none", visibility(fragment.hallLayer));
        zoomTo(41.6, -75.17, 7.4);
        assertEquals("none", visibility(fragment.standInfoLayer));
        assertEquals("none", visibility(fragment.boothOutlineLayer));
        assertEquals("visible", visibility(fragment.gridLines3Layer));
        assertEquals("visible", visibility(fragment.venuePointLayer));
        assertEquals("visible", visibility(fragment.markerLayer));
        assertEquals("visible", visibility(fragment.hallLayer));
        zoomTo(41.6, -75.17, 9.5);
        assertEquals("visible", visibility(fragment.standInfoLayer));
        assertEquals("visible", visibility(fragment.boothOutlineLayer));
        assertEquals("none", visibility(fragment.backgroundLayer));
        assertEquals("none", visibility(fragment.markerLayer));
    }

    @Test
    public void tappedStandOpensItsInfoWindowWhoseButtonOpensTheExhibitor() throws Exception {
        openMap();
        // Centre on stand A3 so its point lies on screen and can be tapped.
        zoomTo(41.62, -75.16, 12);
        View mapView = fragment.getView().findViewById(R.id.mapView);
        PointF pixel = fragment.map.getProjection().toScreenLocation(new LatLng(41.62, -75.16));
        long time = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same pixel count as a tap on the map.
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, pixel.x, pixel.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, pixel.x, pixel.y, 0));
        shadowOf(getMainLooper()).idle();

        // The info window is inflated inside the map view, so it is looked up there.
        View window = mapView.findViewById(R.id.compnyNameTxt);
        assertNotNull(window);
        assertEquals("Cosy Sofas", ((TextView) window).getText().toString());
        assertEquals("A3", text(mapView, R.id.standNmbrTxt));
        // The logo comes from the backend's assets/user_files/cosy.png, a 16 px square.
        ImageView logo = mapView.findViewById(R.id.cmpny_logo);
        // The logo loads in the background, so poll until a drawable is set.
        idleUntil(() -> logo.getDrawable() != null);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(16, logo.getDrawable().getIntrinsicWidth());

        // The info window button opens the exhibitor page and fills the navigation state and
        // exhibitor ids from the stand's backend data.
        mapView.findViewById(R.id.btn_openView).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(23, NavState.currentScreen);
        assertEquals(81, NavState.screenType);
        assertEquals("1003", UserPrefs.exhibitorId);
        assertEquals("103", UserPrefs.exhibitorPageId);

        // Back returns to the map screen and puts the map fragment in the content frame again.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(NavState.SCREEN_MAP, NavState.currentScreen);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MapDetailFragment);
    }

    /** Moves the clock in frame-sized steps, so each animation frame sees the time go by. */
    private static void walk(long millis) {
        // 20 ms steps, rounded up: 2000 ms gives 100 steps and 30000 ms gives 1500.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Opens the stand picker from the given point view. */
    private Dialog openPicker(TextView point) {
        point.performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker must be an AlertDialog that is already showing.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return dialog;
    }

    private static List<String> rows(Dialog dialog) {
        RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.recycler_standList);
        // Laying out at 300 by 600 px makes the RecyclerView create its rows; the list counts only
        // rows actually laid out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 300, 600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            rows.add(text(recycler.getChildAt(i), R.id.txt_standNumber));
        }
        return rows;
    }

    private static void filter(final Dialog dialog, String text, final int expectedRows) throws Exception {
        ((EditText) dialog.findViewById(R.id.edit_search)).setText(text);
        final RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.recycler_standList);
        // Filtering may finish after setText returns, so the adapter count is polled until it
        // matches.
        idleUntil(() -> recycler.getAdapter().getItemCount() == expectedRows);
    }

    @Test
    public void directionsBetweenPickedStandsDrawTheBackendRouteAndWalkADotAlongIt() throws Exception {
        openMap();
        // The direction icon shows the panel with the start and destination fields and the Go
        // button.
        fragment.directionImage.performClick();
        assertEquals(View.VISIBLE, fragment.navigationLayout.getVisibility());

        Dialog dialog = openPicker(fragment.startPointText);
        assertEquals("Start Point", text(dialog.getWindow().getDecorView(), R.id.txt_title));
        // Stand numbers sort as text.
        assertEquals(Arrays.asList("A1", "A2", "A3", "B10", "B11", "B9"), rows(dialog));
        filter(dialog, "SOLAR", 1);
        assertEquals(Arrays.asList("B10"), rows(dialog));
        // Cancel closes the picker without choosing a stand.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());

        dialog = openPicker(fragment.startPointText);
        // Lays out the rows so getChildAt(0) has a row to click.
        rows(dialog);
        ((RecyclerView) dialog.findViewById(R.id.recycler_standList)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        // A picked start shows as "number name", zooms the camera to 12 and turns on the routes
        // layer.
        assertEquals("A1 Acme Kitchens", fragment.startPointText.getText().toString());
        assertEquals(12, camera().zoom, 1e-6);
        assertEquals("visible", visibility(fragment.routesLayer));

        dialog = openPicker(fragment.destiPointText);
        assertEquals("Destination", text(dialog.getWindow().getDecorView(), R.id.txt_title));
        filter(dialog, "b9", 1);
        rows(dialog);
        ((RecyclerView) dialog.findViewById(R.id.recycler_standList)).getChildAt(0).performClick();
        assertEquals("B9 Dream Gardens", fragment.destiPointText.getText().toString());

        // Frames then only come when the test moves the clock, so the walk can be watched.
        ShadowChoreographer.setPaused(true);
        // Go hides the panel and centres the camera on the start stand at zoom 12 while the route
        // is fetched.
        fragment.goButton.performClick();
        assertEquals(View.GONE, fragment.navigationLayout.getVisibility());
        assertCamera(41.62, -75.22, 12);
        // The route comes back from the backend later, so wait for the line to be drawn.
        idleUntil(() -> fragment.routeLine != null);
        // The shortest way along the aisles: out of A1, along the central aisle, into B9.
        double[][] expected = {{41.615, -75.22}, {41.6, -75.22}, {41.6, -75.19}, {41.6, -75.16}, {41.585, -75.16}};
        List<LatLng> points = fragment.routeLine.getPoints();
        assertEquals(expected.length, points.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], points.get(i).getLatitude(), 1e-9);
            assertEquals(expected[i][1], points.get(i).getLongitude(), 1e-9);
        }
        // The dot starts on the first route point.
        assertEquals(41.615, fragment.animMarker.getPosition().getLatitude(), 1e-9);
        // The first leg, about 1.7 km south out of A1, takes about 3.3 s.
        walk(2000);
        LatLng dot = fragment.animMarker.getPosition();
        // After 2 s the dot is still on the first leg: same longitude, latitude between its two
        // ends.
        assertEquals(-75.22, dot.getLongitude(), 1e-9);
        assertTrue(dot.getLatitude() > 41.6 && dot.getLatitude() < 41.615);
        // The legs add up to about 1.7 + 2.5 + 2.5 + 1.7 = 8.4 km, or about 16 s at the first
        // leg's pace, so 30 s brings the dot to the last point.
        walk(30000);
        assertEquals(41.585, fragment.animMarker.getPosition().getLatitude(), 1e-9);
        assertEquals(-75.16, fragment.animMarker.getPosition().getLongitude(), 1e-9);
    }
}
