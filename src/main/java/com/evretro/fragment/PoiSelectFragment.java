/*
 * Lists points of interest around a search center so one can be picked. A LocationPoiPresenter
 * holds the list, keyword, search center and selection. Tapping a row passes its position to
 * isItemSelected; if that returns true, the selected POI is handed to the host activity when the
 * host implements OnPoiSelectedListener. Keyword changes reload through pull-to-refresh or a
 * direct load, depending on the "refreshEnabled" argument. A progress dialog covers locating, and
 * an optional "selectedPoi" argument is exposed through getPoi.
 */
package com.evretro.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.evretro.R;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.LocationPoiPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.view.LocationView;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

@FragmentWithArgs
public class PoiSelectFragment extends BaseLoadingRecyclerFragment implements LocationView {
    android.support.v4.app.DialogFragment progressDialog;
    /**
     * Filled by PoiSelectFragmentInjector from the "selectedPoi" argument; it stays null when that
     * argument is absent.
     */
    @Arg(required = false)
    PoiItem selectedPoi;

    public void selectItem(int position) {
        ((LocationPoiPresenter) presenter).isItemSelected(position);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The listener gets the POI only when isItemSelected returns true and the host implements
        // the interface; otherwise the tap has no outside effect.
        boolean selected = ((LocationPoiPresenter) presenter).isItemSelected(position);
        FragmentActivity activity = getActivity();
        OnPoiSelectedListener listener = activity instanceof OnPoiSelectedListener ? (OnPoiSelectedListener) activity : null;
        if (selected && listener != null) {
            listener.onPoiSelected(((LocationPoiPresenter) presenter).getSelectedPoi());
        }

    }


    public void setSearchCenter(LatLng center) {
        ((LocationPoiPresenter) presenter).setSearchCenter(center);
    }

    @Override
    protected void updateLoadState(boolean refresh, int size, CharSequence message) {
        if (refresh) {
            // On a refresh, the message is the search-empty text only when nothing was found and
            // self-location is on; otherwise the message is cleared. Load-more results go to the
            // superclass.
            CharSequence msg = size <= 0 && shouldLocateSelf() ? getString(R.string.empty_msg_search) : null;
            setMessage(msg);
        } else {
            super.updateLoadState(false, size, message);
        }
    }

    public void onKeywordChanged(String keywordChanged) {
        ((LocationPoiPresenter) presenter).setKeyword(keywordChanged);
        // With refresh enabled, autoRefresh(0) drives the reload; otherwise the presenter loads
        // directly with both flags true. The loading state is set in both cases.
        if (isRefreshEnabled()) {
            autoRefresh(0);
        } else {
            ((LocationPoiPresenter) presenter).loadData(true, true);
        }
        setLoadingState(true, false);
    }


    @Override
    public void setLocating(boolean isLocating) {
        if (isLocating) {
            // The dialog is kept so that the matching false call can dismiss it.
            progressDialog = showDialogBuilder(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                    .setMessageResource(R.string.progress_msg_locating)
                    .setCancelable(false));
        } else {
            dismissDialog(progressDialog);
        }
    }

    public LocationPoiPresenter createLocationPresenter() {
        return new LocationPoiPresenter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        Resources res = getResources();
        int padding = res.getDimensionPixelSize(R.dimen.content_padding_lr);
        int color = R.color.common_list_divider;
        int size = 1;
        boolean hasFirstDivider = true;
        return DividerDecoration.Builder.ofResource(getActivity(), color)
                .setDividerSize(size)
                .setFirstFlag(hasFirstDivider)
                .setOffsets(padding, 0)
                .build();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh is re-applied from the arguments when the view is created and on each resume.
        setRefreshEnabled(isRefreshEnabled());
    }

    public PoiItem getSelectedPoi() {
        return ((LocationPoiPresenter) presenter).getSelectedPoi();
    }

    @Override
    public void onResume() {
        super.onResume();
        setRefreshEnabled(isRefreshEnabled());
    }

    @Override
    public PoiItem getPoi() {
        return selectedPoi;
    }

    public boolean isRefreshEnabled() {
        // Missing arguments or a missing key give true; the same default applies to
        // "needLocateSelf".
        return BundleUtils.getBooleanOrDefault(getArguments(), "refreshEnabled", true);
    }

    @Override
    public boolean shouldLocateSelf() {
        return BundleUtils.getBooleanOrDefault(getArguments(), "needLocateSelf", true);
    }

    @Override
    public BasePresenter createPresenter() {
        return createLocationPresenter();
    }

    public interface OnPoiSelectedListener {
        void onPoiSelected(PoiItem poiItem);
    }
}
