/*
 * The preference library calls onPreferenceStartFragment for a preference that names a fragment.
 * The activity then replaces the list in R.id.content and records the step on the back stack.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.evretro.fragment.SettingsFragment;

/**
 * Settings: hosts SettingsFragment, and opens a preference's fragment (the push settings) in its
 * place, with back returning to the list.
 */
public class SettingsActivity extends BaseSimpleActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitleResource(R.string.title_settings);
        setHomeAsUpEnabled();
        // Looked up by tag so that a recreated activity reuses the restored fragment instead of
        // adding a second one.
        if (getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName()) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new SettingsFragment(), SettingsFragment.class.getName()).commit();
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        Fragment fragment = Fragment.instantiate(this, pref.getFragment(), pref.getExtras());
        // The preference key names the back stack entry.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, pref.getFragment())
                .addToBackStack(pref.getKey())
                .commit();
        // Returning true tells the preference library the start was handled here.
        return true;
    }
}
