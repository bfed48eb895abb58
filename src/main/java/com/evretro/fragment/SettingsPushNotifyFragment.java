/*
 * Shows push-notification preferences from an XML resource, stored in the shared preferences file
 * "evretro_settings" instead of the default file. The list padding is removed and the divider
 * height is set to zero. Its presenter is an ActivityItemPresenter.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.R;
import com.evretro.presenter.ActivityItemPresenter;
import com.evretro.presenter.BasePresenter;

public class SettingsPushNotifyFragment  extends BaseSettingsFragment {
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ActivityItemPresenter newPresenter() {
        return new ActivityItemPresenter(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name must be set before the preferences are added, so that they read and write
        // the named file.
        getPreferenceManager().setSharedPreferencesName("evretro_settings");
        addPreferencesFromResource(R.xml.settings_push_notify);
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        RecyclerView v=super.onCreateRecyclerView(inflater, parent, savedInstanceState);
        // Clears the padding from the inherited RecyclerView so rows reach the edges.
        v.setPadding(0, 0, 0, 0);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Zero height means no divider is drawn between preferences.
        setDividerHeight(0);
    }

}
