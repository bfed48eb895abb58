/*
 * Hosts one LoginFragment, tagged with its class name so a restored instance is found again. The
 * screen finishes when any of FamilyRefreshEvent, FamilyResetEvent or FamilySyncEvent is delivered
 * on the main thread.
 */
package com.evretro;

import android.os.Bundle;

import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.fragment.LoginFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Password login: hosts LoginFragment and closes once the account is logged in, registered or its
 * password reset.
 */
public class LoginActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setTitleResource(R.string.title_login);
        setHomeAsUpEnabled();
        // A restored fragment is kept, so the form is not added twice.
        if (getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()) == null) {
            // The tag added here is the one looked up just above.
            getSupportFragmentManager().beginTransaction().add(R.id.content, new LoginFragment(), LoginFragment.class.getName()).commit();
        }
    }

    /**
     * Each of the three handlers only closes the screen; nothing in the event is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent event) {
        finish();
    }

    /**
     * A reset closes the screen the same way as a refresh or a sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyResetEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilySyncEvent event) {
        finish();
    }
}
