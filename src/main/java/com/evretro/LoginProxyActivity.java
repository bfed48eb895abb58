/*
 * Works like the plain login screen but hosts LoginProxyFragment. It adds the fragment once under
 * its class-name tag, keeps a restored one, and closes on FamilyRefreshEvent, FamilyResetEvent or
 * FamilySyncEvent delivered on the main thread.
 */
package com.evretro;

import android.os.Bundle;

import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.fragment.LoginProxyFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The login gate that screens open for a logged-out user: hosts LoginProxyFragment and closes once
 * the user is logged in, registered or has reset the password.
 */
public class LoginProxyActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        setTitleResource(R.string.title_login);
        setHomeAsUpEnabled();
        // Looking the tag up first stops a second form being stacked over the restored one after a
        // configuration change.
        if (getSupportFragmentManager().findFragmentByTag(LoginProxyFragment.class.getName()) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new LoginProxyFragment(), LoginProxyFragment.class.getName()).commit();
        }
    }

    /**
     * The handlers ignore the event's content; any one of the three ends the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyResetEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilySyncEvent event) {
        finish();
    }
}
