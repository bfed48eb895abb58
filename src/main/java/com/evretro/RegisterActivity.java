/*
 * Adds one RegisterFragment under its class-name tag unless a restored one exists, and finishes
 * when a FamilyResetEvent arrives on the main thread. Unlike the login screens, it does not react
 * to refresh or sync events.
 */
package com.evretro;

import android.os.Bundle;

import com.evretro.event.common.FamilyResetEvent;
import com.evretro.fragment.RegisterFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration: hosts RegisterFragment and closes once the new account is registered.
 */
public class RegisterActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setTitleResource(R.string.title_register);
        setHomeAsUpEnabled();
        if (getSupportFragmentManager().findFragmentByTag(RegisterFragment.class.getName()) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new RegisterFragment(), RegisterFragment.class.getName()).commit();
        }
    }

    /**
     * Any FamilyResetEvent closes the screen, whatever it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyResetEvent event) {
        finish();
    }
}
