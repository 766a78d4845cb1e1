// Stand-in for the Mapbox Android SDK class MapView (not the real library): a plain FrameLayout that
// owns one MapboxMap and turns taps into map clicks, so MapDetailFragment runs under Robolectric.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends FrameLayout {

    public static final int REGION_DID_CHANGE = 3;

    public interface OnMapChangedListener {
        void onMapChanged(int change);
    }

    private final List<OnMapChangedListener> mapChangedListeners = new CopyOnWriteArrayList<>();
    private MapboxMap map;
    private float downX;
    private float downY;
    private boolean tapPending;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Nothing to restore: the stand-in has no renderer and no saved camera state.
    }

    // The stand-in has no renderer to start, resume, pause or stop.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Drops the map-change listeners, so a destroyed view calls back no more. */
    public void onDestroy() {
        mapChangedListeners.clear();
    }

    /**
     * Creates this view's one MapboxMap (on the first call) and hands it to the callback from a
     * message posted on the main thread, as the real call is asynchronous.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            map = new MapboxMap(this);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void addOnMapChangedListener(OnMapChangedListener listener) {
        mapChangedListeners.add(listener);
    }

    void onMapChanged(int change) {
        for (OnMapChangedListener listener : mapChangedListeners) {
            listener.onMapChanged(change);
        }
    }

    /**
     * A down followed by an up within the touch slop and before a long press counts as a tap: the
     * view performs a click and the map gets a map click at the touched point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapPending = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    tapPending = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapPending && Math.hypot(event.getX() - downX, event.getY() - downY) <= slop
                        && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                    performClick();
                    if (map != null) {
                        map.onTap(new PointF(event.getX(), event.getY()));
                    }
                }
                tapPending = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tapPending = false;
                break;
            default:
                break;
        }
        return true;
    }
}
