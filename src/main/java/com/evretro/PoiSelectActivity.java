/*
 * Keeps one PoiSelectFragment under its class-name tag and feeds it every change of the search
 * text, while the fragment reports a pick through onPoiSelected. The pick becomes an OK result
 * carrying the place, and the screen closes. Leaving any other way sets no result data.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.evretro.fragment.PoiSelectFragment;
import com.evretro.widget.SearchView;

/**
 * Picks a place: lists the places around the device or matching the typed keyword, and returns the
 * chosen one as "selectedPoi". The intent's "selectedPoi" is shown as selected.
 */
public class PoiSelectActivity extends BaseSimpleActivity implements PoiSelectFragment.OnPoiSelectedListener {

    @BindView(R.id.poi_select_search)
    SearchView search;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    PoiSelectFragment poiSelectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_select);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
        // After a restore the fragment is found again, so the listener below talks to the live
        // instance rather than a new one.
        poiSelectFragment = (PoiSelectFragment) getSupportFragmentManager().findFragmentByTag(PoiSelectFragment.class.getName());
        if (poiSelectFragment == null) {
            poiSelectFragment = new PoiSelectFragment();
            Bundle args = new Bundle();
            // A missing extra is passed on as null.
            args.putParcelable("selectedPoi", getIntent().getParcelableExtra("selectedPoi"));
            poiSelectFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content, poiSelectFragment, PoiSelectFragment.class.getName()).commit();
        }
        search.setOnQueryTextListener(new android.support.v7.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including clearing the box, goes to the fragment.
                poiSelectFragment.onKeywordChanged(newText);
                return true;
            }
        });
    }

    @Override
    public String getPageName() {
        return "page_poi_select";
    }

    @Override
    public void onPoiSelected(PoiItem poiItem) {
        Intent data = new Intent();
        // This is the same key as the incoming extra, so a caller can pass the result back in as
        // the next selection.
        data.putExtra("selectedPoi", poiItem);
        setResult(RESULT_OK, data);
        finish();
    }
}
