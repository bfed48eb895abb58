/*
 * Builds the main tab host with six tabs, each given as a fragment class that the tab host
 * instantiates when needed, and starts an app update check. The update helper reports back through
 * a callback that opens either an update dialog or an install dialog, each tagged with its own
 * request code. The positive click of those dialogs comes back to onPositiveClick, which picks
 * download or install by that code.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.ButterKnife;

import com.b.a.chat.ChatHelper;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.fragment.DiscoverFragment;
import com.evretro.fragment.MainActivitiesFragment;
import com.evretro.fragment.MainGroupsFragment;
import com.evretro.fragment.MainSquareFragment;
import com.evretro.fragment.MainUserLifeRecordFragment;
import com.evretro.fragment.MeNeedLoginFragment;
import com.evretro.presenter.BasePresenter;
import com.evretro.service.AppUpdateHelper;
import com.im.core.event.ChatMessagesEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: a tab host over the main-screen fragments.
 */
public class MainActivity extends BaseActivity<BasePresenter> {

    FragmentTabHost tabHost;
    TabWidget tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // setup must run before any addTab; the tab fragments go into R.id.realtabcontent under
        // the support fragment manager.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The tag strings identify the tabs; the first tab added is the one shown at start.
        addTab("square", R.string.main_tab_square, MainSquareFragment.class);
        addTab("activities", R.string.main_tab_activities, MainActivitiesFragment.class);
        addTab("groups", R.string.main_tab_groups, MainGroupsFragment.class);
        addTab("discover", R.string.main_tab_discover, DiscoverFragment.class);
        addTab("lifeRecord", R.string.main_tab_life_record, MainUserLifeRecordFragment.class);
        addTab("me", R.string.main_tab_me, MeNeedLoginFragment.class);
        // The listener is set before checkUpdate, so a result of the check can already reach it.
        AppUpdateHelper.setUpdateListener(new AppUpdateHelper.UpdateCallback() {
            @Override
            public void onUpdateAvailable(String versionName, ArrayList<String> versionDesc) {
                AppUpdateHelper.showUpdateDialog(MainActivity.this, getHelper(), REQUEST_APP_UPDATE, versionName, versionDesc);
            }

            @Override
            public void onUpdateDownloaded(String versionName, ArrayList<String> versionDesc) {
                AppUpdateHelper.showInstallDialog(MainActivity.this, getHelper(), REQUEST_APP_INSTALL, versionName, versionDesc);
            }
        });
        AppUpdateHelper.checkUpdate(this);
    }

    /**
     * These two codes tell the update and install dialogs apart in onPositiveClick.
     */
    private static final int REQUEST_APP_UPDATE = 1;
    private static final int REQUEST_APP_INSTALL = 2;

    /**
     * The update dialog's confirm downloads the new version; the install dialog's installs it.
     */
    @Override
    public void onPositiveClick(int requestCode, Bundle extras) {
        if (requestCode == REQUEST_APP_UPDATE) {
            AppUpdateHelper.downloadIfNeeded(this);
        } else if (requestCode == REQUEST_APP_INSTALL) {
            AppUpdateHelper.installApk(this);
        } else {
            // Any other dialog keeps the base behaviour.
            super.onPositiveClick(requestCode, extras);
        }
    }

    /**
     * Adds one tab, labelled with its title, showing a new instance of the given fragment.
     */
    private void addTab(String tag, int titleResId, Class<? extends Fragment> fragmentClass) {
        // Inflated with tabs as parent for its layout params but not attached; addTab attaches it
        // as the indicator.
        TextView indicator = (TextView) getLayoutInflater().inflate(R.layout.main_tab_indicator, tabs, false);
        indicator.setText(titleResId);
        // A null argument bundle means each tab fragment is created without arguments.
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, null);
    }

    @Override
    public BasePresenter createPresenter() {
        // Returning null gives the base class no presenter for this screen.
        return null;
    }

    /**
     * Lowest priority: messages that no open screen took are notified here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onEventMainThread(ChatMessagesEvent event) {
        // With priority -1 this runs after subscribers of the default priority 0.
        ChatHelper.getInstance(this).handleChatMessages(event, true);
    }

    /**
     * The tabs refresh their own content on this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
    }
}
