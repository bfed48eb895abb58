/*
 * Displays a 2D AMap centred on a single marker and serves as the map's own location source,
 * fetching one fix through an AMapLocationClient. onCreateView ties the MapView to the fragment
 * lifecycle, and setupMap registers this fragment as the location source and camera listener. The
 * map then calls activate, which starts the client. The first successful fix is stored on
 * EvreTroApp, reported to a host activity implementing MapCallback and used to place the marker.
 * After that, each finished camera move that lands on a new point is reported as the chosen
 * location, and onPause stops and releases the client through deactivate.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.evretro.EvreTroApp;
import com.evretro.R;
import com.evretro.presenter.ActivityItemPresenter;
import com.logging.core.Logger;

public class BasicMapFragment extends PresenterFragment implements AMapLocationListener, AMap.OnCameraChangeListener, LocationSource {

    @BindView(R.id.map_basic)
    MapView mapView;

    private AMap aMap;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    /**
     * Last point reported to the host or taken from its selection. It is used to skip repeat
     * reports and to ignore camera moves made before any point is known.
     */
    LatLng lastLatLng;
    Marker locationMarker;
    /**
     * True from setupMap until the first successful fix has been handled. Later fixes only update
     * the global last location and the map's own location display.
     */
    boolean needsInitialLocation;

    /**
     * Implemented by the host activity; when the activity does not implement it, every report is
     * skipped.
     */
    public interface MapCallback {
        LatLng getSelectedLocation();
        boolean isFollowingLocation();
        void onLocationChosen(LatLng latLng, String address, String poiName);
    }

    /**
     * Destroys the previous marker so at most one exists, and can recentre the camera without
     * changing zoom. It then adds a marker anchored at its centre on the given point.
     */
    private void updateMarker(LatLng latLng, boolean moveToMapCenter) {
        if (locationMarker != null) {
            locationMarker.destroy();
        }
        if (moveToMapCenter) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.anchor(0.5f, 0.5f);
        locationMarker = aMap.addMarker(options);
    }

    /**
     * Zooms to level 16. When the host already has a selected location, the marker goes there and
     * the point is recorded in lastLatLng, so a camera move back to it is not reported as a new
     * choice.
     */
    private void setupMap() {
        needsInitialLocation = true;
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location_marker));
        myLocationStyle.strokeColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
        myLocationStyle.radiusFillColor(ContextCompat.getColor(getActivity(), R.color.alpha_30_blue));
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        UiSettings uiSettings = aMap.getUiSettings();
        aMap.setLocationSource(this);
        uiSettings.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setOnCameraChangeListener(this);

        MapCallback mapCallback = getMapCallback();
        if (mapCallback != null) {
            LatLng selectedLocation = mapCallback.getSelectedLocation();
            if (selectedLocation != null) {
                lastLatLng = selectedLocation;
                updateMarker(selectedLocation, true);
            }
        }
    }

    public BasicMapFragment() {
        // Required empty public constructor
    }

    @Override
    public ActivityItemPresenter createPresenter()
    {
        return null;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity().getApplicationContext());
            locationClient.setLocationListener(this);
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setNeedAddress(true);
            clientOption.setOnceLocation(true);
            clientOption.setWifiActiveScan(true);
            clientOption.setMockEnable(false);
            clientOption.setInterval(2000);
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    MapCallback getMapCallback() {
        FragmentActivity activity = getActivity();
        return activity instanceof MapCallback ? (MapCallback) activity : null;
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (lastLatLng != null && !cameraPosition.target.equals(lastLatLng)) {
            MapCallback mapCallback = getMapCallback();
            if (mapCallback != null) {
                if (mapCallback.isFollowingLocation()) {
                    updateMarker(cameraPosition.target, false);
                }
                mapCallback.onLocationChosen(cameraPosition.target, null, null);
            }
            lastLatLng = cameraPosition.target;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_map, container, false);
        ButterKnife.bind(this, view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        setupMap();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a successful fix; any other code is only logged.
            if (amapLocation.getErrorCode() == 0) {
                EvreTroApp.lastLocation = amapLocation;
                EvreTroApp.lastLocationTime = SystemClock.elapsedRealtime();
                if(null != locationChangedListener) {
                    locationChangedListener.onLocationChanged(amapLocation);
                }

                MapCallback mapCallback = getMapCallback();
                // On the first fix, the current position is reported with its address and POI name
                // unless it equals lastLatLng. The marker is then centred on whatever the host now
                // calls selected, falling back to the fix itself.
                if (mapCallback != null && needsInitialLocation) {
                    LatLng currentLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    if (!currentLocation.equals(lastLatLng)) {
                        mapCallback.onLocationChosen(currentLocation, amapLocation.getAddress(), amapLocation.getPoiName());
                        lastLatLng = currentLocation;
                    }
                    LatLng selectedLocation = mapCallback.getSelectedLocation();
                    if (selectedLocation == null) {
                        selectedLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    }
                    updateMarker(selectedLocation, true);
                    needsInitialLocation = false;
                }
            } else {
                Logger.error("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onPause() {
        // Location requests stop whenever the fragment pauses.
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
