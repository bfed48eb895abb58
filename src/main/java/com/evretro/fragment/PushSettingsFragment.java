/*
 * Shows the push-notification settings screen: preferences are inflated from an XML resource and
 * stored in a named shared-preferences file, and the list is shown without padding or dividers,
 * with an ActivityItemPresenter behind the page.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.R;
import com.evretro.presenter.ActivityItemPresenter;

public class PushSettingsFragment extends BasePreferenceFragment {

    @Override
    public String getPageName() {
        return "page_settings_push";
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = super.onCreateRecyclerView(inflater, container, savedInstanceState);
        recyclerView.setPadding(0,0,0,0);

        return recyclerView;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name has to be set before the resource is added, so that the inflated
        // preferences read and write this file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("evretro_settings");
        addPreferencesFromResource(R.xml.settings_push_notify);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDividerHeight(0);
    }

    @Override
    public ActivityItemPresenter createPresenter() {
        return new ActivityItemPresenter(this);
    }
}
