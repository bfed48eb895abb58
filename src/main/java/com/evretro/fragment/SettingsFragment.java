/*
 * Shows the main settings screen from an XML resource and intercepts the account-and-security
 * entry. It opens that screen when the presenter reports a user and the login flow otherwise, and
 * passes all other clicks to the base handling.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.R;
import com.evretro.UserAccountAndSecurityActivity;
import com.evretro.presenter.ActivityItemPresenter;

public class SettingsFragment extends BasePreferenceFragment {

    @Override
    public String getPageName() {
        return "page_settings";
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = super.onCreateRecyclerView(inflater, container, savedInstanceState);
        recyclerView.setPadding(0,0,0,0);
        return recyclerView;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Unlike the push settings screen, no shared-preferences name is set here, so these
        // preferences use the manager's default file.
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDividerHeight(0);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if("setting_account_and_security".equals(preference.getKey())){
            if(((ActivityItemPresenter) presenter).hasUser())startActivity(new Intent(getActivity(), UserAccountAndSecurityActivity.class));
            else openLogin();
            // Returning true marks the click as handled, so the base class does not also process
            // this preference.
            return true;
        }else{
            return super.onPreferenceTreeClick(preference);
        }
    }

    @Override
    public ActivityItemPresenter createPresenter() {
        return new ActivityItemPresenter(this);
    }
}
