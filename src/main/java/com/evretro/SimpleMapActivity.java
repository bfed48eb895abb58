/*
 * Map screen with two modes, chosen by the "mode" extra. In mode 1 it only shows the
 * "showLocation" point: no POI panel, no confirm menu and the map does not follow the user. In
 * other modes it requests location permission and adds a POI list under the map. A location
 * reported by the map becomes both the centre entry and the selection, with its address filled in
 * by reverse geocoding when missing. Picking a list item or tapping the centre row swaps the
 * selection between them, and the confirm action returns the selection to the caller.
 */
package com.evretro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evretro.fragment.BasicMapFragment;
import com.evretro.fragment.PoiSelectFragment;
import com.evretro.permission.PermissionHelper;
import com.evretro.permission.dialog.PermissionSettingsDialog;
import com.almenix.lib.util.ViewAlphaUtil;

import java.util.List;

public class SimpleMapActivity extends BaseSimpleActivity
    implements GeocodeSearch.OnGeocodeSearchListener, BasicMapFragment.MapCallback,
    PoiSelectFragment.OnPoiSelectedListener {

  @BindView(R.id.simple_map_poi_select_layout)
  View poiSelectLayout;
  @BindView(R.id.simple_map_poi_select_content)
  View poiSelectContent;
  @BindView(R.id.simple_map_poi_select_name)
  TextView poiSelectName;
  @BindView(R.id.simple_map_poi_select_address)
  TextView poiSelectAddress;
  @BindView(R.id.simple_map_poi_select_mark)
  CheckedTextView poiSelectMark;

  BasicMapFragment mapFragment;
  PoiSelectFragment poiSearchFragment;

  PermissionSettingsDialog permissionDialog2;

  int mode;
  /**
   * The pending result: set by the map, the POI list or the centre row, and read by the confirm
   * action.
   */
  LatLng selectedLatLng;
  String selectedAddress;
  /**
   * The map-reported location and its address, kept so the centre row can be chosen again after a
   * list item was picked.
   */
  LatLng centerLatLng;
  String centerAddress;
  /**
   * Only set in mode 1, where it is the point the map displays.
   */
  LatLng showLocation;

  private void updatePoiSelectView(String address, String name, boolean selected) {
    poiSelectName.setText(name);
    poiSelectAddress.setText(address);
    poiSelectMark.setChecked(selected);
    poiSelectName.setSelected(selected);
  }

  @Override
  public void onLocationChosen(LatLng latLng, String address, String mapName) {
    // In mode 1 no POI list is ever added, so map reports are ignored.
    if (poiSearchFragment == null) return;
    selectedLatLng = latLng;
    selectedAddress = address;
    centerLatLng = latLng;
    centerAddress = address;
    // The fields above are cleared even for a null location, which makes confirm return
    // RESULT_CANCELED.
    if (latLng == null) return;

    if (!TextUtils.isEmpty(address)) {
      updatePoiSelectView(address, mapName, true);
    } else {
      updatePoiSelectView(address, mapName, false);
      // With no address, the centre row is shown unmarked until onRegeocodeSearched fills it in;
      // the query asks around the point with radius 200.
      GeocodeSearch geocodeSearch = new GeocodeSearch(this);
      geocodeSearch.setOnGeocodeSearchListener(this);
      RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, "autonavi");
      geocodeSearch.getFromLocationAsyn(query);
    }
    poiSearchFragment.setSearchCenter(latLng);
  }

  @Override
  public void onPoiSelected(PoiItem poiItem) {
    if (poiItem == null) return;
    LatLonPoint location = poiItem.getLatLonPoint();
    selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    selectedAddress = poiItem.getSnippet();
    // A list pick unmarks the centre row; tapping the row selects the centre again.
    poiSelectMark.setChecked(false);
    poiSelectName.setSelected(false);
  }

  @Override
  protected void onOtherPermissionsDenied(int requestCode, List perms) {
    // Denying the permissions for request code 65531 closes the screen, the same code used in
    // onCreate.
    if (requestCode == 65531) finish();
  }

  @Override
  public LatLng getSelectedLocation() {
    return showLocation;
  }

  @Override
  public boolean isFollowingLocation() {
    // Following the user's location is off only in show-location mode.
    return mode != 1;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_simple_map);
    ButterKnife.bind(this);

    mode = getIntent().getIntExtra("mode", 0);

    // Fragments are created only on a fresh start; after recreation the fragment manager has kept
    // them, so they are found again by tag.
    if (savedInstanceState == null) {

      mapFragment = new BasicMapFragment();

      if (mode != 1) {
        if (!PermissionHelper.hasPermissions(this, 65531)) {
          // When checkPermissions returns true, a settings dialog is shown instead of a request,
          // and clicking it closes the screen.
          if (PermissionHelper.checkPermissions(this, 65531)) {
            permissionDialog2 = PermissionHelper.showSettingsDialog(this, 65531, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                finish();
              }
            });
          } else {
            PermissionHelper.requestPermissions(this, 65531);
          }
        }

        poiSearchFragment = new PoiSelectFragment();
        Bundle arg = new Bundle();
        // The list neither locates the user nor refreshes itself; its centre comes from
        // onLocationChosen.
        arg.putBoolean("needLocateSelf", false);
        arg.putBoolean("refreshEnabled", false);
        poiSearchFragment.setArguments(arg);
        fragmentManager
            .beginTransaction()
            .add(R.id.content, mapFragment, BasicMapFragment.class.getSimpleName())
            .add(R.id.simple_map_poi_select_content, poiSearchFragment, PoiSelectFragment.class.getSimpleName())
            .commit();
      } else {
        fragmentManager
            .beginTransaction()
            .add(R.id.content, mapFragment, BasicMapFragment.class.getSimpleName())
            .commit();
        showLocation = getIntent().getParcelableExtra("showLocation");
        ViewAlphaUtil.setVisibleForViews(false, new View[]{poiSelectLayout, poiSelectContent});
      }

    } else {
      mapFragment = (BasicMapFragment) fragmentManager.findFragmentByTag(BasicMapFragment.class.getSimpleName());
      poiSearchFragment = (PoiSelectFragment) fragmentManager.findFragmentByTag(PoiSelectFragment.class.getSimpleName());
      // Mode 1 reads the extra and hides the POI panel again, since those are not restored with
      // the fragments.
      if (mode == 1) {
        showLocation = getIntent().getParcelableExtra("showLocation");
        ViewAlphaUtil.setVisibleForViews(false, new View[]{poiSelectLayout, poiSelectContent});
      }
    }

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (mode != 1) getMenuInflater().inflate(R.menu.ab_simple_map, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_simple_map_confirm) {
      // The result goes back on the launching intent and is OK only with both a location and a
      // non-empty address.
      if (selectedLatLng != null && !TextUtils.isEmpty(selectedAddress)) {
        Intent data = getIntent();
        data.putExtra("selectLatLng", selectedLatLng);
        data.putExtra("selectAddress", selectedAddress);
        setResult(RESULT_OK, data);
      } else {
        setResult(RESULT_CANCELED, getIntent());
      }
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    // Only result code 0 is handled; other codes leave the centre row as it was.
    if (rCode == 0) {
      List<PoiItem> pois = result.getRegeocodeAddress().getPois();
      PoiItem topPoi = null;
      if (pois != null && pois.size() > 0) {
        topPoi = pois.get(0);
        centerAddress = topPoi.getSnippet();
      } else {
        centerAddress = result.getRegeocodeAddress().getFormatAddress();
      }
      // When the user has already picked a list item, only centerAddress changes, so that pick is
      // kept. Otherwise the top POI shows its title as name and snippet as address, and with no
      // POIs the formatted address becomes the name with no address line.
      if (poiSearchFragment.getSelectedPoi() == null) {
        selectedAddress = centerAddress;
        updatePoiSelectView(
            topPoi == null ? null : selectedAddress,
            topPoi == null ? centerAddress : topPoi.getTitle(),
            true);
      }
    }
  }

  @OnClick(R.id.simple_map_poi_select_content)
  protected void setPoiSelected() {
    // Before the map has reported a location there is nothing to select.
    if (centerLatLng != null) {
      poiSelectMark.setChecked(true);
      poiSelectName.setSelected(true);
      selectedLatLng = centerLatLng;
      selectedAddress = centerAddress;
      // -1 is passed because the chosen place is the centre row, not an entry of the list.
      poiSearchFragment.selectItem(-1);
    }
  }

  /**
   * Forward geocoding is never requested here, so this interface callback does nothing.
   */
  @Override
  public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

  }
}
