/*
 * Lets the user pick a point of interest from AMap search results, either around the cached device
 * location or around a chosen map centre. When no cached location with a city code exists,
 * fetchData starts a one-shot location request instead of searching; onLocationChanged stores the
 * fix in EvreTroApp.lastLocation and reloads. Otherwise a PoiSearch runs asynchronously, and
 * onPoiSearched feeds a page or an error to the base list. The current choice lives in
 * PoiSelectAdapter, seeded from the view's poi.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evretro.EvreTroApp;
import com.evretro.adapter.PoiSelectAdapter;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.LocationView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class LocationPoiPresenter extends
        ParcelableListPresenter<PoiItem, LocationView> implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * Poi handed in by the view in onCreate; it is marked as selected whenever the adapter is
     * built.
     */
    PoiItem selectedPoi;
    /**
     * Set when a location request starts so that the next location callback either reloads or
     * reports an error; cleared at the end of every callback.
     */
    boolean pendingLocation;
    /**
     * True while a location request runs, so requestLocation does not start a second one.
     */
    boolean locating;
    AMapLocationClient locationClient;
    PoiSelectAdapter poiAdapter;
    /**
     * An empty keyword means a nearby search, limited to a circle around the cached location.
     */
    String keyword = "";
    PoiSearch.Query searchQuery;

    /**
     * Set by setSearchCenter with a non-null centre and cleared by setKeyword. While set, searches
     * are bounded around searchCenter instead of the device location.
     */
    private boolean useSearchCenter = false;
    private LatLng searchCenter;

    public LocationPoiPresenter(LocationView view) {
        super(view);
    }

    private PoiSearch.SearchBound buildSearchBound(LatLng target){
        // Bounds the search to a 2000 metre radius around target.
        return new PoiSearch.SearchBound(new LatLonPoint(target.latitude,target.longitude), 2000,true);
    }

    private void initLocationClient() {
        // The client is built once and reused; later requests only call startLocation.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context.getApplicationContext());
            locationClient.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            // Once-location mode, so each startLocation yields a single fix through
            // onLocationChanged.
            option.setOnceLocation(true);
            option.setWifiActiveScan(true);
            option.setMockEnable(false);
            option.setInterval(2000);
            locationClient.setLocationOption(option);
        }

    }

    private void requestLocation() {
        // Location is only requested when the view should locate itself, and never while a
        // request is already running.
        if (view.shouldLocateSelf() && !locating) {
            locating = true;
            pendingLocation = true;
            initLocationClient();
            locationClient.startLocation();
            view.setLocating(true);
        }
    }

    @Override
    protected ListAdapterWrapper<PoiItem> createDataAdapter(ArrayList<PoiItem> dataList) {
        poiAdapter = new PoiSelectAdapter(dataList);
        // Marks the view's poi as selected so it shows as chosen before the user taps anything.
        poiAdapter.selectItem(selectedPoi);
        return poiAdapter;
    }

    public void setSearchCenter(LatLng searchCenter){
        // Acts only after the adapter exists. It resets the list, drops the keyword and reloads
        // around the new centre. A null centre or a missing adapter only switches centre mode off.
        if(searchCenter != null && poiAdapter != null) {
            useSearchCenter = true;
            this.searchCenter = searchCenter;
            poiAdapter.setReset(true);
            poiAdapter.selectPosition(-1);
            keyword = "";
            loadData(true,true);
        } else useSearchCenter = false;
    }

    public void setKeyword(String keyword) {
        if (view == null) return;
        useSearchCenter = false;
        this.keyword = keyword;
        // Starts no load itself; the caller must trigger the search after changing the keyword.
        if (dataAdapter != null) dataAdapter.setReset(true);
    }

    public boolean isItemSelected(int position){
        // False before the adapter has been created.
        return poiAdapter != null && poiAdapter.selectPosition(position);
    }

    @Override
    protected boolean fetchData(PageCallback<PoiItem> callback, boolean refresh) {
        // Outside centre mode a search needs a cached location that has a city code. Otherwise a
        // location request is made and true is returned without searching; the search then comes
        // from onLocationChanged.
        if(!useSearchCenter && (EvreTroApp.lastLocation==null || TextUtils.isEmpty(EvreTroApp.lastLocation.getCityCode()))) {
            requestLocation();
            return true;
        } else {
            // The city code is read even in centre mode; if no location is cached yet, an empty
            // city is used.
            searchQuery = new PoiSearch.Query(keyword,"",EvreTroApp.lastLocation==null?"":EvreTroApp.lastLocation.getCityCode());
            searchQuery.setPageNum(pageNo);
            searchQuery.setPageSize(pageSize);
            PoiSearch poiSearch = new PoiSearch(context,searchQuery);
            if(useSearchCenter){
                poiSearch.setBound(buildSearchBound(searchCenter));
            } else {
                // With a keyword the search covers the whole city; without one it is limited to
                // 2000 metres around the cached location. The location is not null here, because
                // the first branch handles that case.
                if (TextUtils.isEmpty(keyword)) {
                    poiSearch.setBound(new PoiSearch.SearchBound(
                            new LatLonPoint(EvreTroApp.lastLocation.getLatitude(), EvreTroApp.lastLocation.getLongitude()), 2000, true
                    ));
                }
            }
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected PageCallback<PoiItem> createDataListener() {
        // No page callback is used: fetchData ignores its callback, and results reach the list
        // through onPoiSearched calling onResults.
        return null;
    }

    @Override
    protected boolean shouldLoadFirst() {
        // The list loads at once only when the view locates itself.
        return view.shouldLocateSelf();
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        selectedPoi = view.getPoi();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Cleared first, so even a failed fix allows a new request.
        locating = false;
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            EvreTroApp.lastLocation = aMapLocation;
            EvreTroApp.lastLocationTime = SystemClock.elapsedRealtime();
            if (pendingLocation) {
                // The loading flag is cleared before reloading, because the load that asked for a
                // location produced no results.
                loadingData = false;
                loadData(true,true);
            }
        } else if (pendingLocation) {
            loadingData = false;
            // A failed fix during a pending load is reported as a list error with no message.
            onError((String)null, (Throwable)null);
        }
        view.setLocating(false);
        pendingLocation = false;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        if(code == 0){
            // The page count from the result lets the list know how many pages exist.
            totalPages = poiResult.getPageCount();
            onResults(poiResult.getPois(),false);
        } else {
            onError((String)null, (Throwable)null);
        }
    }

    public PoiItem getSelectedPoi(){
        // Null until the adapter has been built.
        return poiAdapter==null?null:poiAdapter.getSelectedItem();
    }
}
